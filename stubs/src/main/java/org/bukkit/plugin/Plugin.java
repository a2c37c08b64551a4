// Stand-in for Bukkit's Plugin: a plugin known to the server by its name.
package org.bukkit.plugin;

public class Plugin {

	private String name;

	public Plugin(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	protected void setName(String name) {
		this.name = name;
	}
}

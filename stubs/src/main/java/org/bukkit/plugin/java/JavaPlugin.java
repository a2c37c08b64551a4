// Stand-in for Bukkit's JavaPlugin: a plugin loaded from its jar by plugin.yml, with its data
// folder, its config.yml and its commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin extends Plugin {

	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	private ClassLoader loader;
	private File dataFolder;
	private FileConfiguration config;

	public JavaPlugin() {
		super(null);
	}

	/**
	 * Loads a fresh copy of the plugin in a class loader of its own, which looks in the jar first,
	 * so no state is shared with an earlier copy.
	 */
	public static JavaPlugin load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, JavaPlugin.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					if (loaded != null)
						return loaded;
					try {
						return findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		Map<?, ?> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.setName((String) description.get("name"));
		plugin.loader = loader;
		plugin.dataFolder = new File(jar.getParentFile(), plugin.getName());
		Object commands = description.get("commands");
		if (commands instanceof Map)
			for (Object command : ((Map<?, ?>) commands).keySet())
				plugin.commands.put((String) command, new PluginCommand());
		return plugin;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/** Writes the jar's config.yml into the data folder unless one is there. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists())
			return;
		dataFolder.mkdirs();
		try (InputStream in = ((URLClassLoader) loader).findResource("config.yml").openStream()) {
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new IllegalStateException("Could not save config.yml", e);
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			try {
				config = FileConfiguration.load(new File(dataFolder, "config.yml"));
			} catch (IOException e) {
				throw new IllegalStateException("Could not read config.yml", e);
			}
		}
		return config;
	}
}

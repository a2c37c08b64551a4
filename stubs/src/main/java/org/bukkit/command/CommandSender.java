// Stand-in for Bukkit's CommandSender: whatever can be sent a message; messages to others than
// players go nowhere.
package org.bukkit.command;

public class CommandSender {

	public void sendMessage(String message) {
	}
}

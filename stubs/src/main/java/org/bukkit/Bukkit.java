// Stand-in for Bukkit's static entry point: hands every call on to the running stand-in Server.
package org.bukkit;

import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

	private static Server server;

	public static void setServer(Server running) {
		// Replaces any server set before, while real Bukkit throws when a server is already set.
		server = running;
	}

	public static Server getServer() {
		return server;
	}

	public static List<World> getWorlds() {
		return server.getWorlds();
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static Inventory createInventory(InventoryHolder holder, int size, String title) {
		return new Inventory(holder, size, title);
	}

	public static OfflinePlayer getOfflinePlayer(UUID uuid) {
		return server.getOfflinePlayer(uuid);
	}

	public static Player getPlayer(UUID uuid) {
		return server.getPlayer(uuid);
	}

	public static int broadcastMessage(String message) {
		return server.broadcastMessage(message);
	}
}

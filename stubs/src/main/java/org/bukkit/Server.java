// Stand-in for the Minecraft server's Bukkit side: one world, the online players, the plugin,
// services and scheduler managers, and where players' messages are printed.
package org.bukkit;

import java.io.PrintStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	private final PrintStream out;
	private final AtomicInteger entityIds = new AtomicInteger();
	private final World world = new World("world");
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<UUID, Player> players = new ConcurrentHashMap<>();
	private final Thread primaryThread = Thread.currentThread();

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
	}

	/** As on a server, messages and broadcasts belong to the server's own thread. */
	public void checkPrimaryThread(String action) {
		if (Thread.currentThread() != primaryThread)
			throw new IllegalStateException("Asynchronous " + action + "!");
	}

	public void print(String line) {
		out.println(line);
	}

	public int nextEntityId() {
		return entityIds.incrementAndGet();
	}

	public List<World> getWorlds() {
		return Collections.singletonList(world);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Player join(String name, boolean op) {
		Player player = new Player(name, op, new Location(world, 0.5, 64, 0.5));
		players.put(player.getUniqueId(), player);
		world.addEntity(player);
		return player;
	}

	public Player getPlayer(String name) {
		for (Player player : players.values())
			if (player.getName().equals(name))
				return player;
		return null;
	}

	public Player getPlayer(UUID uuid) {
		return players.get(uuid);
	}

	/** The online player, or a player that is not online and whose name is not known. */
	public OfflinePlayer getOfflinePlayer(UUID uuid) {
		Player online = players.get(uuid);
		if (online != null)
			return online;
		return new OfflinePlayer() {
			public UUID getUniqueId() {
				return uuid;
			}

			public String getName() {
				return null;
			}

			public boolean isOnline() {
				return false;
			}
		};
	}

	public int broadcastMessage(String message) {
		checkPrimaryThread("broadcast");
		print("[broadcast] " + message);
		return players.size();
	}
}

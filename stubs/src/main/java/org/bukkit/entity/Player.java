// Stand-in for Bukkit's Player: an online player whose messages print as [NAME] text.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;

public class Player extends HumanEntity implements OfflinePlayer {

	private final String name;
	private final boolean op;
	private boolean sneaking;

	public Player(String name, boolean op, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
		this.op = op;
		// The UUID an offline-mode server gives a name, the same at every join.
		uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isOnline() {
		return Bukkit.getPlayer(uuid) == this;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().checkPrimaryThread("player message");
		Bukkit.getServer().print("[" + name + "] " + message);
	}

	public boolean isOp() {
		return op;
	}

	/** No node is granted here, so an operator alone has every permission. */
	public boolean hasPermission(String node) {
		return op;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}
}

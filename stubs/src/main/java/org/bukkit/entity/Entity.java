// Stand-in for Bukkit's Entity: something in the world, with an id, a place and a custom name.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Entity extends CommandSender {

	private final int id = Bukkit.getServer().nextEntityId();
	private final EntityType type;
	protected UUID uuid = UUID.randomUUID();
	private Location location;
	private String customName;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location.clone();
	}

	public int getEntityId() {
		return id;
	}

	public EntityType getType() {
		return type;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location.clone();
	}

	public boolean teleport(Location to) {
		location = to.clone();
		return true;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	/** Nothing is drawn here, so whether the name shows changes nothing. */
	public void setCustomNameVisible(boolean visible) {
	}

	public void remove() {
		getWorld().removeEntity(this);
	}
}

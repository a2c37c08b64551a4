// Stand-in for Bukkit's World: the entities it holds, spawning new ones and dropping items.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.ItemStack;

public class World {

	private final String name;
	private final List<Entity> entities = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public synchronized List<Entity> getEntities() {
		return new ArrayList<>(entities);
	}

	public Entity spawnEntity(Location location, EntityType type) {
		// Only villagers get a class of their own here, while Bukkit gives each entity type its
		// own class.
		Entity entity = type == EntityType.VILLAGER ? new Villager(location) : new Entity(type, location);
		addEntity(entity);
		return entity;
	}

	public Item dropItem(Location location, ItemStack item) {
		Item dropped = new Item(location, item);
		addEntity(dropped);
		return dropped;
	}

	public synchronized void addEntity(Entity entity) {
		entities.add(entity);
	}

	public synchronized void removeEntity(Entity entity) {
		entities.remove(entity);
	}
}

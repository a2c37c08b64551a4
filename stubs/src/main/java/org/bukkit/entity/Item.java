// Stand-in for Bukkit's Item: an item stack lying on the ground.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {

	private final ItemStack stack;

	public Item(Location location, ItemStack stack) {
		super(EntityType.DROPPED_ITEM, location);
		this.stack = new ItemStack(stack);
	}

	public ItemStack getItemStack() {
		return stack;
	}
}

// Stand-in for item-nbt-api's NBTItem: string keys in a copy of an item's NBT tag.
package de.tr7zw.changeme.nbtapi;

import org.bukkit.inventory.ItemStack;

public class NBTItem {

	private final ItemStack item;

	public NBTItem(ItemStack item) {
		this.item = new ItemStack(item);
	}

	public boolean hasKey(String key) {
		return item.tag.containsKey(key);
	}

	public String getString(String key) {
		return item.tag.getOrDefault(key, "");
	}

	public void setString(String key, String value) {
		item.tag.put(key, value);
	}

	public ItemStack getItem() {
		return new ItemStack(item);
	}
}

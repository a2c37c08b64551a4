/*
 * Wraps a copy of an ItemStack and edits its display name, lore, amount and durability through the
 * item meta; each setter returns the same object, so calls can be chained.
 */
package fr.telbevan.lulux.casino.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * An ItemStack with chained setters for its name, lore, amount and durability.
 */
public class UtilItem extends ItemStack {

	public UtilItem(ItemStack item) {
		super(item);
	}

	public String getName() {
		return getItemMeta().getDisplayName();
	}

	public UtilItem setName(String name) {
		ItemMeta meta = getItemMeta();
		meta.setDisplayName(name);
		// getItemMeta hands back a copy, so an edit reaches the item only once the meta is set
		// again.
		setItemMeta(meta);
		return this;
	}

	public UtilItem setLore(String... lore) {
		ItemMeta meta = getItemMeta();
		meta.setLore(Arrays.asList(lore));
		setItemMeta(meta);
		return this;
	}

	public UtilItem addLore(String line) {
		ItemMeta meta = getItemMeta();
		// With no lore yet a fresh list is started, so the first addLore gives a one-line lore.
		List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<String>();
		lore.add(line);
		meta.setLore(lore);
		setItemMeta(meta);
		return this;
	}

	public UtilItem setAmount2(int amount) {
		setAmount(amount);
		return this;
	}

	public UtilItem setDurability(int durability) {
		setDurability((short) durability);
		return this;
	}

}

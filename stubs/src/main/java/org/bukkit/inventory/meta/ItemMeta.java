// Stand-in for Bukkit's ItemMeta: an item's name, lore, flags and enchantments.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta implements Cloneable {

	private String displayName;
	private List<String> lore;
	private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
	private Map<Enchantment, Integer> enchants = new HashMap<>();

	public boolean hasDisplayName() {
		return displayName != null;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public boolean hasLore() {
		return lore != null;
	}

	public List<String> getLore() {
		return lore == null ? null : new ArrayList<>(lore);
	}

	public void setLore(List<String> lines) {
		lore = lines == null ? null : new ArrayList<>(lines);
	}

	public Set<ItemFlag> getItemFlags() {
		return EnumSet.copyOf(flags);
	}

	public void addItemFlags(ItemFlag... added) {
		flags.addAll(Arrays.asList(added));
	}

	public Map<Enchantment, Integer> getEnchants() {
		return new HashMap<>(enchants);
	}

	/**
	 * Any level is stored and true returned whatever the flag; Bukkit refuses a level out of range
	 * unless the flag is set, and returns false if nothing changed.
	 */
	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		enchants.put(enchantment, level);
		return true;
	}

	@Override
	public ItemMeta clone() {
		ItemMeta copy = new ItemMeta();
		copy.displayName = displayName;
		copy.setLore(lore);
		copy.flags = getItemFlags();
		copy.enchants = getEnchants();
		return copy;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ItemMeta))
			return false;
		ItemMeta meta = (ItemMeta) other;
		return Objects.equals(displayName, meta.displayName) && Objects.equals(lore, meta.lore)
				&& flags.equals(meta.flags) && enchants.equals(meta.enchants);
	}

	@Override
	public int hashCode() {
		return Objects.hash(displayName, lore, flags, enchants);
	}
}

/*
 * Captures an item's type id, display name, lore, enchantments, durability and flags so getItem
 * can build a fresh ItemStack from them. The id-only constructor leaves lore null and enchantments
 * and flags empty, and sets the name to Null. Stack size is not stored, so a rebuilt item is
 * always a stack of one.
 */
package fr.telbevan.lulux.casino.utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemSave {

	public List<String> lore;
	public String name;
	public int id;
	public Map<Enchantment, Integer> enchantments = new HashMap<Enchantment, Integer>();
	private short durability = 0;
	private Set<ItemFlag> flags = new HashSet<ItemFlag>();

	public ItemSave(ItemStack item) {
		lore = item.getItemMeta().getLore();
		enchantments = item.getEnchantments();
		name = item.getItemMeta().getDisplayName();
		durability = item.getDurability();
		flags = item.getItemMeta().getItemFlags();
		id = item.getTypeId();
	}

	public ItemSave(int id) {
		this.id = id;
		name = "Null";
	}

	public static ItemSave getItemSave(ItemStack item) {
		return new ItemSave(item);
	}

	public ItemStack getItem() {
		// Built from the numeric type id; the meta is written back before the enchantments, which
		// live in it, are added.
		ItemStack item = new ItemStack(id);
		ItemMeta meta = item.getItemMeta();

		meta.setLore(lore);
		meta.setDisplayName(name);

		for (ItemFlag itemFlag : flags) {
			meta.addItemFlags(itemFlag);
		}

		item.setDurability(durability);

		item.setItemMeta(meta);

		// addEnchantment checks the level and the item type, and throws for an enchantment the
		// item can't take.
		for (Map.Entry<Enchantment, Integer> ench : enchantments.entrySet()) {
			item.addEnchantment(ench.getKey(), ench.getValue());
		}

		return item;
	}

}

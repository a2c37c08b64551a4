// Stand-in for Bukkit's ItemStack: type, amount, data value, a meta of its own and the NBT tag
// that the stand-in NBTItem writes; copies carry all of them.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private Material type;
	private int amount;
	private short durability;
	private ItemMeta meta = new ItemMeta();
	/** The item's NBT tag, read and written by the stand-in NBTItem. */
	public Map<String, String> tag = new HashMap<>();

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(int typeId) {
		this(Material.getMaterial(typeId));
	}

	public ItemStack(ItemStack other) {
		this(other.type, other.amount, other.durability);
		meta = other.meta.clone();
		tag = new HashMap<>(other.tag);
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public int getTypeId() {
		return type.getId();
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public ItemMeta getItemMeta() {
		return meta.clone();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? new ItemMeta() : itemMeta.clone();
		return true;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return meta.getEnchants();
	}

	public void addEnchantment(Enchantment enchantment, int level) {
		meta.addEnchant(enchantment, level, true);
	}

	/** Same type, data value, meta and tag: such stacks merge. */
	public boolean isSimilar(ItemStack other) {
		return other != null && type == other.type && durability == other.durability
				&& meta.equals(other.meta) && tag.equals(other.tag);
	}
}

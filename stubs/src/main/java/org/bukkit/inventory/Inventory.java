// Stand-in for Bukkit's Inventory: numbered slots that store copies of the items put in them.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.event.inventory.InventoryType;

public class Inventory implements Iterable<ItemStack> {

	private final InventoryHolder holder;
	private final String title;
	private final InventoryType type;
	private final ItemStack[] slots;

	public Inventory(InventoryHolder holder, int size, String title, InventoryType type) {
		this.holder = holder;
		this.title = title;
		this.type = type;
		slots = new ItemStack[size];
	}

	public Inventory(InventoryHolder holder, int size, String title) {
		this(holder, size, title, InventoryType.CHEST);
	}

	public InventoryHolder getHolder() {
		return holder;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return title;
	}

	public int getSize() {
		return slots.length;
	}

	public InventoryType getType() {
		return type;
	}

	public synchronized ItemStack getItem(int slot) {
		return slots[slot];
	}

	public synchronized void setItem(int slot, ItemStack item) {
		slots[slot] = item == null ? null : new ItemStack(item);
	}

	public synchronized ItemStack[] getContents() {
		return slots.clone();
	}

	public synchronized void setContents(ItemStack[] items) {
		for (int i = 0; i < slots.length; i++)
			setItem(i, i < items.length ? items[i] : null);
	}

	public synchronized int firstEmpty() {
		for (int i = 0; i < slots.length; i++)
			if (slots[i] == null)
				return i;
		return -1;
	}

	/**
	 * Fills similar stacks up to 64, then the first empty slots; what does not fit is given back,
	 * by the index of its item.
	 */
	public synchronized HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> leftovers = new HashMap<>();
		for (int n = 0; n < items.length; n++) {
			ItemStack item = items[n];
			int left = item.getAmount();
			for (int i = 0; i < slots.length && left > 0; i++) {
				if (slots[i] != null && slots[i].isSimilar(item) && slots[i].getAmount() < 64) {
					// Stacks here fill to 64 whatever the item; Bukkit stops at the item's own
					// maximum stack size, such as 16 or 1.
					int moved = Math.min(left, 64 - slots[i].getAmount());
					slots[i].setAmount(slots[i].getAmount() + moved);
					left -= moved;
				}
			}
			for (int i = firstEmpty(); i != -1 && left > 0; i = firstEmpty()) {
				slots[i] = new ItemStack(item);
				slots[i].setAmount(Math.min(left, 64));
				left -= slots[i].getAmount();
			}
			if (left > 0) {
				leftovers.put(n, new ItemStack(item));
				leftovers.get(n).setAmount(left);
			}
		}
		return leftovers;
	}

	@Override
	public Iterator<ItemStack> iterator() {
		// Walks a copy of the slot array; Bukkit returns a ListIterator whose set writes into the
		// slot.
		return Arrays.asList(getContents()).iterator();
	}
}

// Stand-in for Bukkit's InventoryClickEvent: a click on a slot of an open window, or outside it.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends InventoryEvent {

	private final InventoryType.SlotType slotType;
	private final int rawSlot;
	private final ClickType click;

	/**
	 * rawSlot -999 is a click outside the window; past the window's own slots come those of the
	 * player's inventory, its slot N being the window's size plus N.
	 */
	public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click) {
		super(view);
		this.rawSlot = rawSlot;
		this.click = click;
		slotType = rawSlot < 0 ? InventoryType.SlotType.OUTSIDE : InventoryType.SlotType.CONTAINER;
	}

	public HumanEntity getWhoClicked() {
		return view.getPlayer();
	}

	public Inventory getClickedInventory() {
		if (rawSlot < 0)
			return null;
		return rawSlot < view.getTopInventory().getSize() ? view.getTopInventory() : view.getPlayer().getInventory();
	}

	public InventoryType.SlotType getSlotType() {
		return slotType;
	}

	/** The slot in the clicked inventory. */
	public int getSlot() {
		return rawSlot < view.getTopInventory().getSize() ? rawSlot : rawSlot - view.getTopInventory().getSize();
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public ClickType getClick() {
		return click;
	}
}

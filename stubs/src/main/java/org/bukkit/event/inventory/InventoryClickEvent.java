// Stand-in for Bukkit's InventoryClickEvent: a click on a slot of an open window, or outside it.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends InventoryEvent {

	private final InventoryType.SlotType slotType;
	private final int slot;
	private final ClickType click;

	/** slot -999 is a click outside the window. */
	public InventoryClickEvent(InventoryView view, int slot, ClickType click) {
		super(view);
		this.slot = slot;
		this.click = click;
		slotType = slot < 0 ? InventoryType.SlotType.OUTSIDE : InventoryType.SlotType.CONTAINER;
	}

	public HumanEntity getWhoClicked() {
		return view.getPlayer();
	}

	public Inventory getClickedInventory() {
		return slot < 0 ? null : view.getTopInventory();
	}

	public InventoryType.SlotType getSlotType() {
		return slotType;
	}

	public int getSlot() {
		return slot;
	}

	public ClickType getClick() {
		return click;
	}
}

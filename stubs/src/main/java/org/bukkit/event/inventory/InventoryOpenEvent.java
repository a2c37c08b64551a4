// Stand-in for Bukkit's InventoryOpenEvent: a window is about to open; cancelling it keeps it shut.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryOpenEvent extends Event {

	private final InventoryView view;

	public InventoryOpenEvent(InventoryView view) {
		this.view = view;
	}

	public HumanEntity getPlayer() {
		return view.getPlayer();
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}
}

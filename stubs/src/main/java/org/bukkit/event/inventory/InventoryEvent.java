// Stand-in for Bukkit's InventoryEvent: an event on a player's open window.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryEvent extends Event {

	protected final InventoryView view;

	public InventoryEvent(InventoryView view) {
		this.view = view;
	}

	public HumanEntity getPlayer() {
		return view.getPlayer();
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}
}

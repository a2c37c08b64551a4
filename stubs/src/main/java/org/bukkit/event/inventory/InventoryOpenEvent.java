// Stand-in for Bukkit's InventoryOpenEvent: a window is about to open; cancelling it keeps it shut.
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;

public class InventoryOpenEvent extends InventoryEvent {

	public InventoryOpenEvent(InventoryView view) {
		super(view);
	}
}

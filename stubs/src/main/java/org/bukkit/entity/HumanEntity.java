// Stand-in for Bukkit's HumanEntity: a 36-slot inventory and the window open over it, with the
// open and close events a server fires.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;

public class HumanEntity extends Entity implements InventoryHolder {

	private final Inventory inventory = new Inventory(this, 36, "container.inventory", InventoryType.PLAYER);
	private InventoryView view;

	public HumanEntity(EntityType type, Location location) {
		super(type, location);
	}

	public Inventory getInventory() {
		return inventory;
	}

	/** The open window, or the player's own inventory when none is open. */
	public InventoryView getOpenInventory() {
		return view != null ? view : new InventoryView(inventory, this);
	}

	public boolean hasWindowOpen() {
		return view != null;
	}

	public InventoryView openInventory(Inventory top) {
		if (view != null)
			closeInventory();
		InventoryView opened = new InventoryView(top, this);
		InventoryOpenEvent event = new InventoryOpenEvent(opened);
		Bukkit.getServer().getPluginManager().callEvent(event);
		if (event.isCancelled())
			return null;
		view = opened;
		return view;
	}

	public void closeInventory() {
		InventoryView closed = view;
		if (closed == null)
			return;
		view = null;
		Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(closed));
	}
}

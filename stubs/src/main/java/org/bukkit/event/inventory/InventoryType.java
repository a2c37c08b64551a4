// Stand-in for Bukkit's InventoryType: the kinds of window, and where a click lands.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST, PLAYER, MERCHANT;

	public enum SlotType {
		CONTAINER, OUTSIDE
	}
}

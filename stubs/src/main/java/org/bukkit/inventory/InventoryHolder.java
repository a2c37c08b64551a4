// Stand-in for Bukkit's InventoryHolder: what a window belongs to.
package org.bukkit.inventory;

public interface InventoryHolder {
}

// Stand-in for Bukkit's ClickType: a left, shift-left or right click.
package org.bukkit.event.inventory;

public enum ClickType {
	LEFT, SHIFT_LEFT, RIGHT;

	public boolean isLeftClick() {
		return this == LEFT || this == SHIFT_LEFT;
	}

	public boolean isRightClick() {
		return this == RIGHT;
	}
}

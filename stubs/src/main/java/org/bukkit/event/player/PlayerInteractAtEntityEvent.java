// Stand-in for Bukkit's PlayerInteractAtEntityEvent: a player right-clicks an entity.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit's, this event keeps no clicked position.
 */
public class PlayerInteractAtEntityEvent extends Event {

	private final Player player;
	private final Entity clicked;

	public PlayerInteractAtEntityEvent(Player player, Entity clicked) {
		this.player = player;
		this.clicked = clicked;
	}

	public Player getPlayer() {
		return player;
	}

	public Entity getRightClicked() {
		return clicked;
	}
}

/*
 * Stops items from moving in the coinflip menu and draw windows, which it recognises by their
 * title text, and turns a click on a coinflip head into joining that coinflip.
 */
package fr.telbevan.lulux.casino.cf;

import fr.telbevan.lulux.casino.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;

public class	CfListener implements Listener {

	@EventHandler
	public void	onClick(InventoryClickEvent e) {
		// Clicks in the player's own inventory are cancelled too, so no item moves into these windows.
		if(e.getInventory().getTitle().contains("§aCoinFlip") || e.getInventory().getTitle().contains("§aCfTirage")) e.setCancelled(true);
		// The outside-slot test comes first because a click outside the window has no clicked
		// inventory.
		if(!e.getSlotType().equals(InventoryType.SlotType.OUTSIDE) && e.getClickedInventory().getTitle().contains("§aCoinFlip")  ) {
			e.setCancelled(true);
			if(e.getClickedInventory().getItem(e.getSlot()) != null) {
				// The head carries the coinflip id in its NBT. A coinflip that has already been
				// launched is no longer in the list, so its head finds nothing and the player is
				// told it is gone.
				CoinFlip coin = CfManager.getCfByItem(e.getClickedInventory().getItem(e.getSlot()));
				if(coin != null) {
					if(Main.instance.econ.getBalance((Player)e.getWhoClicked()) >= coin.amount) {
						// The joiner must afford the same stake and must not be the creator. Their
						// stake is taken here; the creator's stake was taken when the coinflip was
						// made.
						if(!e.getWhoClicked().getUniqueId().equals(coin.uuid)) {
							Main.instance.econ.withdrawPlayer((Player) e.getWhoClicked(), coin.amount);
							e.getWhoClicked().sendMessage("§cVous avez été débité de "+coin.amount+"$");
							e.getWhoClicked().closeInventory();
							CfManager.launch(coin,e.getWhoClicked().getUniqueId());
						}else {
							e.getWhoClicked()
							.sendMessage("§cVous ne pouvez pas participer à votre propre coinflip.");
						}
					}else {
						e.getWhoClicked()
						.sendMessage("§cVous n'avez pas assez d'argent.");
					}
				}else {
					e.getWhoClicked()
					.sendMessage("§cCe coinflip n'est plus disponible.");
				}
			}
		}else if(!e.getSlotType().equals(InventoryType.SlotType.OUTSIDE) && e.getClickedInventory().getTitle().contains("§aCfTirage")) {
			e.setCancelled(true);
		}
	}
}

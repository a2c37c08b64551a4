/*
 * Drives the roulette window for a player who has a game in RouletteManager. A click in that
 * window finds the game by the player's UUID and, if the game accepts actions, is routed by slot:
 * 53 closes, 44 spins, columns 1 to 5 of rows 3 to 5 place or take back a bet step, and column 6
 * calls allOn, with action() run afterwards. Closing the window ends and unregisters a game that
 * still accepts actions, and reopens the window while the game isn't finished.
 */
package fr.telbevan.lulux.casino.roulette;

import fr.telbevan.lulux.casino.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.scheduler.BukkitRunnable;

public class RouletteListener implements Listener {

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		// Clicks outside any window have no clicked inventory, so they stop here before
		// getClickedInventory is used below.
		if (e.getSlotType().equals(InventoryType.SlotType.OUTSIDE)) {
			return;
		}

		// Every click while this window is open is cancelled, in the player's own inventory too, so
		// no item can be moved.
		if (e.getInventory().getTitle().contains(RouletteManager.INV_NAME))
			e.setCancelled(true);
		// Matches on the title of the clicked inventory.
		if (e.getClickedInventory().getTitle().contains(RouletteManager.INV_NAME)) {
			Roulette r = RouletteManager.getByUUID(e.getWhoClicked().getUniqueId());

			e.setCancelled(true);

			// While the game refuses actions, only the close slot 53 works; any other slot just
			// gets a message.
			if(r != null && !r.canAction()) {
				if(e.getSlot() == 53) {
					e.getWhoClicked().closeInventory();
				} else {
					e.getWhoClicked().sendMessage("§cVous ne pouvez pas intéragir avec la roulette pour le moment.");
				}
				e.setCancelled(true);
				return;
			}

			if (r != null) {
				switch (e.getSlot()) {
				case 53: {
					e.getWhoClicked().closeInventory();
					break;
				}
				case 44: {
					// A spin needs at least one bet on noir, rouge or vert.
					if(r.noir + r.rouge + r.vert == 0) {
						e.getWhoClicked().sendMessage(Main.traduction.rouletteNoMise);
						break;
					}
					r.start();
					break;
				}
				default:
					break;
				}

				// Bet grid: rows 3-5 are noir, rouge, vert; columns 1..paliers.length are the bet amounts
				if (e.getSlot() >= 27 && e.getSlot() % 9 != 0
						&& e.getSlot() % 9 - 1 < RouletteManager.paliers.length) {

					// Every slot that passes the grid check sits in column 1 to 5, so one branch
					// below always overwrites this value.
					int line = 444;

					if (e.getSlot() % 9 == 1) {
						line = e.getSlot() / 9;
					}
					if (e.getSlot() % 9 == 2) {
						line = e.getSlot() / 9;
					}
					if (e.getSlot() % 9 == 3) {
						line = e.getSlot() / 9;
					}
					if (e.getSlot() % 9 == 4) {
						line = e.getSlot() / 9;
					}
					if (e.getSlot() % 9 == 5) {
						line = e.getSlot() / 9;
					}

					// The column picks the step: slot 39 is column 3, so amount is paliers[2] =
					// 10, and row 39 / 9 = 4 makes it a rouge bet.
					int amount = RouletteManager.paliers[e.getSlot() % 9 - 1];

					if (e.getClick().isLeftClick()) {
						// The bet is added only when pickUp returns true.
						if (r.pickUp(amount)) {
							switch (line) {
							case 3:
								r.noir += amount;
								break;
							case 4:
								r.rouge += amount;
								break;
							case 5:
								r.vert += amount;
								break;
							}
						}
					} else if (e.getClick().isRightClick()) {
						// Taking back more than the current bet on that row is refused with a
						// message.
						boolean canWithdraw = true;
						switch (line) {
						case 3:
							if(r.noir < amount) {
								e.getWhoClicked().sendMessage(Main.traduction.roulettePasMiseAutant);
								canWithdraw = false;
							}
							break;
						case 4:
							if(r.rouge < amount) {
								e.getWhoClicked().sendMessage(Main.traduction.roulettePasMiseAutant);
								canWithdraw = false;
							}
							break;
						case 5:
							if(r.vert < amount) {
								e.getWhoClicked().sendMessage(Main.traduction.roulettePasMiseAutant);
								canWithdraw = false;
							}
							break;
						}

						if(canWithdraw) {
							r.pickDown(amount);
							switch (line) {
							case 3:
								r.noir -= amount;
								break;
							case 4:
								r.rouge -= amount;
								break;
							case 5:
								r.vert -= amount;
								break;
							}
						}
					}
				} else if (e.getSlot() % 9 - 1 == 5) {
					int line = e.getSlot() / 9;
					switch (line) {
					case 3:
						r.allOn(1);
						break;
					case 4:
						r.allOn(2);
						break;
					case 5:
						r.allOn(3);
						break;
					}
				}
				r.action();
				e.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onCloseInventory(InventoryCloseEvent e) {

		final Player player = (Player) e.getPlayer();

		final Roulette r = RouletteManager.getByUUID(player.getUniqueId());

		if (r != null) {
			if (r.canAction()) {
				r.close();
				RouletteManager.remove(r);
			}
			// The window is opened again one tick later through the scheduler, not inside the
			// close event itself.
			if (!r.finish) {
				new BukkitRunnable() {

					@Override
					public void run() {
						player.openInventory(r.getInv());
					}
				}.runTaskLater(Main.instance, 1L);
			}
		}
	}
}

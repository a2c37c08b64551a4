/*
 * Handles clicks in the lottery grid built by LoterieManager.getInv. Slots 0 to 34 show numbers 1
 * to 35, and a click toggles a slot between paper (not chosen) and a stained glass pane with
 * durability 5 (chosen). Slot 44 buys a ticket with the chosen numbers, and slot 53 closes the
 * menu. Chosen numbers are read back by getChiffres from the pane display names. The naming in
 * getInv and the parsing here must therefore stay in step.
 */
package fr.telbevan.lulux.casino.loterie;

import fr.telbevan.lulux.casino.Main;
import fr.telbevan.lulux.casino.utils.UtilItem;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

public class LoterieListener implements Listener{

	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e){
		if(e.getSlotType().equals(InventoryType.SlotType.OUTSIDE)){
			return;
		}
		// Clicks in the player's own inventory are cancelled too, so no item moves into the grid.
		if(e.getInventory().getTitle().contains(LoterieManager.INV_NAME)) e.setCancelled(true);
		if(!e.getClickedInventory().getTitle().contains(LoterieManager.INV_NAME)){
			return;
		}
		e.setCancelled(true);
		// Grid slot n stands for number n+1.
		if(e.getSlot() < 35){
			if(e.getInventory().getItem(e.getSlot()) == null) return;
			UtilItem item = new UtilItem(e.getInventory().getItem(e.getSlot()));
			if(item.getType().equals(Material.STAINED_GLASS_PANE) && item.getDurability() == 5 ){
				item.setType(Material.PAPER);
				item.setDurability(new ItemStack(Material.PAPER).getDurability());
				e.getWhoClicked().sendMessage(Main.traduction.LoterieRemoveNumber.replace("[number]", String.valueOf(e.getSlot()+1)));
			}else if (item.getType().equals(Material.PAPER)){
				List<Integer> chiffres = this.getChiffres(e.getInventory().getContents());
				// Choices are counted before the toggle, so a sixth choice is refused.
				if(chiffres.size() < 5){
					item.setType(Material.STAINED_GLASS_PANE);
					item.setDurability(5);
					e.getWhoClicked().sendMessage(Main.traduction.LoterieAddNumber.replace("[number]", String.valueOf(e.getSlot()+1)));
				}else{
					e.getWhoClicked().sendMessage(Main.traduction.LoterieMaxNombre);
					
				}
			}
			// The item is written back on every grid click, even when it did not change.
			e.getInventory().setItem(e.getSlot(), item);
		}else
			
			if (e.getSlot() == 44){
				List<Integer> chiffres = this.getChiffres(e.getInventory().getContents());
				// A purchase needs exactly five numbers and a balance of at least ticketPrice. The
				// price is then withdrawn and a Ticket owned by the clicker is filled and added.
				if(chiffres.size() == 5){
					if(Main.instance.econ.getBalance((Player) e.getWhoClicked()) >= LoterieManager.ticketPrice){
						Main.instance.econ.withdrawPlayer((Player)e.getWhoClicked(), LoterieManager.ticketPrice);
						e.getWhoClicked().sendMessage(Main.traduction.LoterieRetrait.replace("[amount]", String.valueOf(LoterieManager.ticketPrice)));
						Ticket ticket = new Ticket(e.getWhoClicked().getUniqueId());
						for (Integer i : chiffres){
							ticket.addChiffre(i);
							e.getWhoClicked().closeInventory();
						}
						LoterieManager.addTicket(ticket);
					}else{
						e.getWhoClicked().sendMessage(Main.traduction.LoterieNotEnouthMoney);
					}
				}else{
					e.getWhoClicked().sendMessage(Main.traduction.LoterieSelectionner5Nombre);
				}
			}
			// This is a separate if, not part of the else chain above, and it only closes the
			// menu.
			if(e.getSlot() == 53){
				e.getWhoClicked().closeInventory();
			}
		
		e.setCancelled(true);
	}

	/**
	 * Reads the chosen numbers from the first 35 stacks by stripping LoterieNumberColor from each
	 * selected pane's name and parsing the rest. For example, the name color+"17" yields 17.
	 */
	public static List<Integer> getChiffres (ItemStack[] itemStacks){
		List<Integer> chiffres = new ArrayList<Integer>();
		int i = 0;
		for(ItemStack item : itemStacks){
			if(i < 35){
				if(item.getType().equals(Material.STAINED_GLASS_PANE) && item.getDurability() == 5 ){
					chiffres.add(Integer.parseInt(item.getItemMeta().getDisplayName().replace(Main.traduction.LoterieNumberColor, "")));
				}
			}
			i += 1;
		}
		return chiffres;
	}
	
}

/*
 * Guards villagers whose custom name is in CustomPng.names and routes clicks on them. A
 * right-click opens the roulette, lottery or croupier window chosen by that name. A sneaking op or
 * holder of the SPAWN permission gets a 9-slot settings window instead, and is stored in
 * villagersConfig with that villager so onInventoryClick can cycle its profession or remove it;
 * onInventoryClose drops the entry. Damage to those villagers is cancelled and their trade screen
 * is blocked.
 */
package fr.telbevan.lulux.casino.png;

import fr.telbevan.lulux.casino.Main;
import fr.telbevan.lulux.casino.Permissions;
import fr.telbevan.lulux.casino.croupier.CroupierListener;
import fr.telbevan.lulux.casino.loterie.LoterieManager;
import fr.telbevan.lulux.casino.roulette.RouletteManager;
import fr.telbevan.lulux.casino.utils.UtilItem;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class PngListener implements Listener {

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onRightClick(PlayerInteractAtEntityEvent e){
		if(e.getRightClicked().getType().equals(EntityType.VILLAGER)){
			final CustomPng png = new CustomPng((Villager)e.getRightClicked());
			if(png.isCasinoVillager()){
				// Cancelled for every casino villager, so the vanilla interaction never happens
				// whichever branch follows.
				e.setCancelled(true);
				if(e.getPlayer().isSneaking() && (e.getPlayer().isOp()||e.getPlayer().hasPermission(Permissions.SPAWN))){
					// Stored before the window opens so the click handler can tell which villager
					// is being edited.
					villagersConfig.put(e.getPlayer(), png.villager);
					// The window is opened from a task run on a later tick rather than directly
					// inside the event handler.
					new BukkitRunnable() {
						public void run() {
							e.getPlayer().openInventory(getInventoryVillager(png));
						}
					}.runTask(Main.instance);
				} else {
					if(png.name.contains("Roulette")){
						// A session is created on first use so getByUUID below finds one for this
						// player.
						if(!RouletteManager.map.containsKey(e.getPlayer().getUniqueId()))RouletteManager.newRoulette(e.getPlayer());
						new BukkitRunnable() {
							public void run() {
								e.getPlayer().openInventory(RouletteManager.getByUUID(e.getPlayer().getUniqueId()).getInv());
							}
						}.runTask(Main.instance);
					}
					if(png.name.contains("Loterie")){
						new BukkitRunnable() {
							public void run() {
								e.getPlayer().openInventory(LoterieManager.getInv());
							}
						}.runTask(Main.instance);
					}
					if(png.name.contains("Croupier")){
						new BukkitRunnable() {
							public void run() {
								e.getPlayer().openInventory(CroupierListener.getInv());
							}
						}.runTask(Main.instance);
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onDamage(EntityDamageEvent e){
		if(e.getEntity().getType().equals(EntityType.VILLAGER)){
			final CustomPng png = new CustomPng((Villager)e.getEntity());
			if(png.isCasinoVillager()){
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onDamageByEntity(EntityDamageByEntityEvent e){
		if(e.getEntity().getType().equals(EntityType.VILLAGER)){
			final CustomPng png = new CustomPng((Villager)e.getEntity());
			if(png.isCasinoVillager()){
				e.setCancelled(true);
				// The damager can be any entity, not only a player; it receives the refusal
				// message.
				e.getDamager().sendMessage(Main.traduction.cantAttackVillager);
			}
		}
	}
	
	@EventHandler
	public void onInventoryOpen(InventoryOpenEvent e){
		if(e.getInventory().getType().equals(InventoryType.MERCHANT)){
			// The holder is cast to Villager, and a match on the casino names cancels the trade
			// screen.
			if(CustomPng.names.contains(((Villager)e.getInventory().getHolder()).getCustomName()))e.setCancelled(true);
		}
	}
	
	
	/**
	 * The title is the only thing onInventoryClick uses to tell the settings window apart from
	 * other windows.
	 */
	private static String VILLAGERS_CONFIG_NAME = "Configuration du png";
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e){
		if(villagersConfig.containsKey(e.getWhoClicked())){
			// A fresh wrapper reads the villager's current profession, so repeated clicks keep
			// advancing from the real value.
			CustomPng png = new CustomPng(villagersConfig.get(e.getWhoClicked()));
			if(e.getInventory().getName().equals(VILLAGERS_CONFIG_NAME)){
				if(!e.getSlotType().equals(InventoryType.SlotType.OUTSIDE)){
					// Slots 4 and 7 must match where getInventoryVillager places the profession
					// and delete items; raw slots, so the player's own slots 4 and 7 do nothing.
					if(e.getRawSlot() == 4){
						png.nextProfession();
						UtilItem profession = new UtilItem(new ItemStack(Material.STONE_HOE)).setName("§4Actuellement: §1"+png.profession.name());
						e.getInventory().setItem(4, profession);
					}
					if(e.getRawSlot() == 7){
						// Closing the window fires onInventoryClose, which clears this player's
						// entry after the villager is removed.
						png.delete();
						e.getWhoClicked().closeInventory();
					}
				}
				// Every click in the settings window, including clicks outside it, is cancelled so
				// no item can be taken out.
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent e){
		if(villagersConfig.containsKey(e.getPlayer())){
			villagersConfig.remove(e.getPlayer());
		}
	}
	
	/**
	 * Players who have a settings window open, mapped to the villager it edits.
	 */
	private HashMap<Player, Villager> villagersConfig = new HashMap<>();
	
	@SuppressWarnings("deprecation")
	public Inventory getInventoryVillager(CustomPng png){
		Inventory inv = Bukkit.createInventory(null, 9 , VILLAGERS_CONFIG_NAME);
		UtilItem profession = new UtilItem(new ItemStack(Material.CARROT_ITEM)).setName("§4Actuellement: §1"+png.profession.name());
		inv.setItem(4, profession);
		
		UtilItem delete = new UtilItem(new ItemStack(Material.BARRIER)).setName("§cSupprimer");
		inv.setItem(7, delete);
		return inv;
	}
}

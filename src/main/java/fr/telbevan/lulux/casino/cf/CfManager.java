/*
 * Keeps the open coinflips in one shared static list, in creation order, serves them to the menu
 * as pages of 54, finds one from a clicked head, and runs the draw. Joining goes through launch,
 * which removes the coinflip from the list and the store, shows both players an animated draw
 * window, and pays the winner twice the stake. Saving writes each listed coinflip to the store;
 * loading is passed to the store.
 */
package fr.telbevan.lulux.casino.cf;

import de.tr7zw.changeme.nbtapi.NBTItem;

import fr.telbevan.lulux.casino.Main;
import fr.telbevan.lulux.casino.gson.GsonAccess;
import fr.telbevan.lulux.casino.utils.UtilItem;
import fr.telbevan.lulux.casino.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class CfManager {

	public static List<CoinFlip> cf = new ArrayList<>();
	
	public static void		newCf(Player p, int i) {
		CoinFlip	c = new CoinFlip(p.getUniqueId(), i);
		cf.add(c);
	}
	
	public static void		delete(CoinFlip coin) {
		GsonAccess.getInstance().removeCf(coin.cfUuid);
		cf.remove(coin);
	}
	
	/**
	 * Page i starts at index 54*(i-1). The last page takes the rest of the list, and every other
	 * page takes exactly 54. With 120 coinflips there are 3 pages, and page 3 holds indices 108 to
	 * 119.
	 */
	public static List<CoinFlip>	getPage(int i){
		List<CoinFlip>	liste = new ArrayList<>();
		if(i == getNbPages()) {
			for(int j = 0 + 54*(i - 1); j < cf.size(); j ++) {
				liste.add(cf.get(j));
			}
			return (liste);
		}else {
		
		for(int j = 0 + 54*(i - 1) ; j < (54 + 54*(i-1)); j++) {
			liste.add(cf.get(j));
		}
		
		return (liste);
		}
	}
	
	/**
	 * Returns null for an item with no cfUuid tag or with an id that matches no listed coinflip.
	 */
	public static CoinFlip		getCfByItem(ItemStack item) {
		NBTItem	nbti = new NBTItem(item);
		if(nbti.hasKey("cfUuid")) {
			UUID	uuid = UUID.fromString(nbti.getString("cfUuid"));
			for(CoinFlip coinFlip : cf) {
				if(coinFlip.cfUuid.equals(uuid)) {
					return (coinFlip);
				}
			}
			return (null);
		}
		return (null);
	}
	
	public static void		launch(CoinFlip coin, UUID uuid) {
		Inventory inv = Bukkit.createInventory(null, 9, "§aCfTirage");
		 OfflinePlayer p1 = Bukkit.getOfflinePlayer(coin.uuid);
		 OfflinePlayer p2 = Bukkit.getOfflinePlayer(uuid); 
		 List<UtilItem>	l = new ArrayList<>();
		 
		 if(p1.isOnline()) {
			 ((Player)p1).openInventory(inv);
		 }
		 if(p2.isOnline()) {
			 ((Player)p2).openInventory(inv);
		 }
		 UtilItem p1Head = new UtilItem(new ItemStack(Material.SKULL_ITEM)).setDurability(0).setName("§e"+p1.getName());
		 l.add(p1Head);
		 UtilItem p2Head = new UtilItem(new ItemStack(Material.SKULL_ITEM)).setDurability(1).setName("§e"+p2.getName());
		 l.add(p2Head);
		 // Removing the coinflip before the draw means later clicks on its head find nothing, so
		 // only one player can join.
		 delete(coin);
		 
		 // Alternates both heads in the middle slot, slowing down until the winner is drawn
		 new BukkitRunnable() {
			 // time grows by speed on each tick, and the heads alternate on its integer part. At
			 // speed 1 they swap every tick, at 0.5 every two ticks, and at 0.25 every four.
			 float	time = 0;
			 float	speed = 1;
			 
			 public void	place() {
				 System.out.println(time%2);
				 if(time%2 < 1) {
					 inv.setItem(4, l.get(0));
				 }else {
					 inv.setItem(4, l.get(1));
				 }
			 }
			 
			 @Override
			 public void run() {
				place();
				 // Past 50 the speed drops to 0.5 and past 65 to 0.25. Past 80 a random 1 or 2
				 // picks the winner, shows their head and stops this task.
				 if(time > 50) {
					 if(time > 65) {
						 if(time > 80) {
							 speed = 0;
							 if(Utils.randInt(1, 2) == 1) {
								 inv.setItem(4, l.get(0));
								 new BukkitRunnable() {
									 @Override
									public void run() {
										 if(p1.isOnline()) {
											 ((Player)p1).sendMessage("§aVous avez gagné !!");
											 ((Player)p1).sendMessage("§a+" + coin.amount*2 + "$");
											 ((Player)p1).closeInventory(); 
										 }
										 if(p2.isOnline()) {
											 ((Player)p2).sendMessage("§cVous avez perdu.");
											 ((Player)p2).closeInventory();
										 }
										 // The winner gets both stakes 30 ticks after the result
										 // shows, whether or not they are online.
										 Main.instance.econ.depositPlayer(p1, coin.amount*2);
									}
								    }.runTaskLater(Main.instance, 30);
							 }else {
								 inv.setItem(4, l.get(1));
								 new BukkitRunnable() {
									 @Override
									public void run() {
										 if(p1.isOnline()) {
											 ((Player)p1).sendMessage("§cVous avez perdu.");
											 ((Player)p1).closeInventory(); 
										 }
										 if(p2.isOnline()) {
											 ((Player)p2).sendMessage("§aVous avez gagné !!");
											 ((Player)p2).sendMessage("§a+" + coin.amount*2 + "$");
											 ((Player)p2).closeInventory();
										 }
										 Main.instance.econ.depositPlayer(p2, coin.amount*2);
									}
								    }.runTaskLater(Main.instance, 30);								 
								 }
							 cancel();
						 }else {
							 speed = 0.25f;
						 }
					 }else {
						 speed = 0.5f;
					 }
				 }
				time += speed;
			 }
		 }.runTaskTimer(Main.instance, 0, 1);
	}
	
	public static int			getNbPages() {
		// The count rounds up: 54 coinflips make 1 page, 55 make 2, and none make 0.
		return ((int) Math.ceil(cf.size() / 54.0));
	}
	
	public static Inventory		getInv(int page) {
		Inventory inv = Bukkit.createInventory(null, 54, "§aCoinFlip "+page+"/"+getNbPages());
		List<CoinFlip>	c = getPage(page);
		for(CoinFlip coinFlip : c) {
			inv.addItem(coinFlip.getItem());
		}
		return (inv);
	}
	
	
	public static void								saveCf(CoinFlip coin) {
		GsonAccess.getInstance().saveCf(coin);
	}
	
	public static void								saveCfs() {
		for(CoinFlip coin : cf) {
			saveCf(coin);
		}
	}
	
	public static void								loadCfs() {
		GsonAccess.getInstance().loadCfs();
	}
}

/*
 * Builds a small menu for trading between a player's economy balance and jeton items, and handles
 * clicks in it. getInv puts the jeton display at slot 0, one bet button per entry of
 * RouletteManager.paliers from slot 1 on, and an all-in button at slot 8. A click on a bet button
 * becomes a palier count times the jeton cost. Left click buys jetons through pickDown, and right
 * click sells them back through pickUp. Slot 8 converts as much as possible one way or the other.
 * Jetons are handed out through reGiveJetons in stacks of at most 64.
 */
package fr.telbevan.lulux.casino.croupier;

import fr.telbevan.lulux.casino.Main;
import fr.telbevan.lulux.casino.roulette.Jeton;
import fr.telbevan.lulux.casino.roulette.RouletteManager;
import fr.telbevan.lulux.casino.utils.UtilItem;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CroupierListener implements Listener{

	public static final String INV_NAME = "§aCroupier";
	
	public static Inventory getInv(){
		Inventory inv = Bukkit.createInventory(null, 9, INV_NAME);
		
		// The lore shows the cost of one jeton, followed by the currency text.
		UtilItem jetonItem = Jeton.getItem().setLore(Jeton.getCost() + Main.traduction.devise);
		inv.setItem(0, jetonItem);
		
		// A single UtilItem is renamed before each setItem call in the loop below, so every button
		// shares its click lore.
		UtilItem mise = new UtilItem(new ItemStack(Material.INK_SACK, 1, (short) 10)).setLore(Main.traduction.leftClick, Main.traduction.rightClick);
		UtilItem allIn = new UtilItem(new ItemStack(Material.INK_SACK, 1, (short)11)).setName(Main.traduction.retirerEtEchangerMax).setLore(Main.traduction.leftClick,Main.traduction.rightClick);
		inv.setItem(8, allIn);
		
		// Palier i goes to slot i+1. For example, three paliers fill slots 1 to 3.
		for(int i = 0; i < RouletteManager.paliers.length; i++){
			// The plural "s" is added only when the count is above 1.
			mise.setName(Main.traduction.croupierJetonChoixColor + RouletteManager.paliers[i] + " jeton" + (RouletteManager.paliers[i] > 1 ? "s" : ""));
			inv.setItem(0+i+1, mise);
		}
		
		return inv;
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e){
		// Clicks outside any inventory return here, before getClickedInventory is read below.
		if(e.getSlotType().equals(InventoryType.SlotType.OUTSIDE)){
			return;
		}
		// Clicks in the player's own inventory are cancelled too, so no item moves into the menu.
		if(e.getInventory().getTitle().contains(INV_NAME)) e.setCancelled(true);
		// Only clicks inside the menu itself go on to be handled.
		if(!e.getClickedInventory().getTitle().contains(INV_NAME)){
			return;
		}
		e.setCancelled(true);
		Player p = (Player)e.getWhoClicked();
		// slot%9 minus one is the palier index, and slot 0 is excluded by the %9==0 test. For
		// example, slot 2 gives index 1, so amount is paliers[1] times the cost. Slot 8 reaches
		// the all-in branch only while paliers has fewer than 8 entries.
		if(e.getSlot() < 27 && !(e.getSlot()%9 == 0) && (((e.getSlot()%9)-1) < RouletteManager.paliers.length )){
			int amount = RouletteManager.paliers[(((e.getSlot()%9)-1))];
			amount = amount * Jeton.getCost();
			if(e.getClick().isLeftClick()){
				pickDown(p.getUniqueId(), amount);
			}else if (e.getClick().isRightClick()){
				pickUp(p.getUniqueId(), amount);
			}
		} else if (e.getSlot() == 8){
			if(e.getClick().isRightClick()){
				int retire = 0;
				// Each pass needs a free inventory slot and a balance of at least one jeton, and
				// it withdraws either a full stack of 64 or the remainder. With cost 10 and
				// balance 1500 there are 150 jetons: two passes of 64 (1280), then a leftover of
				// 22 (220).
				while(e.getWhoClicked().getInventory().firstEmpty() != -1 && Main.instance.econ.getBalance(p) >= Jeton.getCost() ){
				if((Main.instance.econ.getBalance(p)/Jeton.getCost())/64 >= 1){
					retire += (Jeton.getCost() * 64);
					Main.instance.econ.withdrawPlayer(p, (Jeton.getCost() * 64));
					p.getInventory().addItem(Jeton.getItem().setAmount2(64));
				}else{
					// The cast truncates, so a balance worth 22.5 jetons gives 22.
					int leftover = (int)((Main.instance.econ.getBalance(p)/Jeton.getCost())%64);
					retire += (leftover * Jeton.getCost());
					Main.instance.econ.withdrawPlayer(p, (Jeton.getCost() * leftover));
					p.getInventory().addItem(Jeton.getItem().setAmount2(leftover));
				}}
				// retire adds up the money withdrawn over all passes, and the total is reported in
				// one message.
				e.getWhoClicked().sendMessage(Main.traduction.retireXMoney.replace("[amount]", String.valueOf(retire)));
				
				

			}else if (e.getClick().isLeftClick()){
				allOn(p.getUniqueId());
			}
		}
		e.setCancelled(true);
	}
	
	public boolean pickDown (UUID uuid, int amount){
		// amount is rounded down to a multiple of the cost. With cost 10, 95 becomes 90.
		amount = amount-(amount%Jeton.getCost());
		// If the balance cannot cover the amount, nothing changes: the player gets a refusal
		// message and the method returns false.
		if(Main.instance.econ.getBalance(Bukkit.getPlayer(uuid)) >= amount){
			Bukkit.getPlayer(uuid).sendMessage(Main.traduction.retireXMoney.replace("[amount]", String.valueOf(amount)));
			Main.instance.econ.withdrawPlayer(Bukkit.getPlayer(uuid) , amount);
			// The jeton count goes to reGiveJetons, which splits it into stacks.
			int jetons = amount/Jeton.getCost();
			reGiveJetons(uuid, jetons);
			return true;
		}
		Bukkit.getPlayer(uuid).sendMessage(Main.traduction.cantRetireXMoney.replace("[amount]", String.valueOf(amount)));
		return false;
	}
	
	/**
	 * Sums every jeton in the player's inventory, deposits count times cost, then empties those
	 * slots by editing getContents and writing it back with setContents. An offline player makes
	 * this return with no effect.
	 */
	public void allOn (UUID uuid){
		Player player = Bukkit.getPlayer(uuid);
		int jetonCount = 0;
		if(player == null) return;
		Inventory inv = player.getInventory();

		for (ItemStack item : inv) {
			if (item != null && Jeton.isJeton(item)) {
				jetonCount += item.getAmount();
			}
		}
		int total = jetonCount * Jeton.getCost();
		Main.instance.econ.depositPlayer(player, total);
		// The deposit runs even when total is 0, but the message is sent only for a positive
		// total.
		if(total>0) player.sendMessage(Main.traduction.deposerXMoney.replace("[amount]", String.valueOf(total)));
		ItemStack[] items = inv.getContents();

		for (int i = 0; i < items.length; i++) {
			ItemStack item = items[i];
			if (item != null && Jeton.isJeton(item)) {
				items[i] = null;
			}
		}

		inv.setContents(items);
	}
	
	/**
	 * Requires the jetons held to be worth at least amount. It removes every jeton, deposits
	 * amount, then gives back the rest. With cost 10, 30 jetons and amount 50: total 300,
	 * remaining 250, so 25 jetons return.
	 */
	public boolean pickUp(UUID uuid, int amount){
		Player player = Bukkit.getPlayer(uuid);
		int jetonCount = 0;
		if(player == null) return false;
		Inventory inv = player.getInventory();
		for (ItemStack item : inv) {
			if (item != null && Jeton.isJeton(item)) {
				jetonCount += item.getAmount();
			}
		}
		int total = jetonCount * Jeton.getCost();
		if(amount > total){
			player.sendMessage(Main.traduction.notEnouthJeton);
			return false;
		}
		Main.instance.econ.depositPlayer(player, amount);
		ItemStack[] items = inv.getContents();

		for (int i = 0; i < items.length; i++) {
			ItemStack item = items[i];
			if (item != null && Jeton.isJeton(item)) {
				items[i] = null;
			}
		}

		inv.setContents(items);
		int remaining = total - amount;
		int jetons = remaining / Jeton.getCost();
		reGiveJetons(uuid, jetons);
		return true;
	}
	
	
	// Gives the jetons back in stacks of at most 64
	public void reGiveJetons (UUID uuid, int amount){
		Player player = Bukkit.getPlayer(uuid);
		// Zero or negative amounts give nothing. Larger counts recurse, so 150 gives 64, 64, then
		// 22.
		if(amount != 0 && amount <= 64) Jeton.give(player, amount);
		else if (amount > 64){
			Jeton.give(player, 64);
			reGiveJetons(uuid, amount-64);
		}
	}
}

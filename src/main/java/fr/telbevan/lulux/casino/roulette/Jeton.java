/*
 * Static helpers for the named gold-nugget item that Roulette counts as bets: building it, giving
 * it and recognizing it, with costs as the value of one item.
 */
package fr.telbevan.lulux.casino.roulette;

import fr.telbevan.lulux.casino.Main;
import fr.telbevan.lulux.casino.utils.UtilItem;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public enum Jeton {

	NULL;
	
	/**
	 * Must stay non-zero because Roulette.pickUp divides by it; any such value cancels out of that
	 * method's arithmetic.
	 */
	public static int costs = 100;
	
	public static int getCost(){
		return costs;
	}
	
	public static UtilItem getItem(){
		return new UtilItem(new ItemStack(Material.GOLD_NUGGET)).setName(Main.traduction.jetonName).addLore(Main.traduction.jetonLore);
	}
	
	/**
	 * Gives one stack of amount tokens; what does not fit the inventory drops at the player's feet.
	 */
	public static void give(Player player, int amount){
		for(ItemStack left : player.getInventory().addItem(getItem().setAmount2(amount)).values()){
			player.getWorld().dropItem(player.getLocation(), left);
		}
	}
	
	/**
	 * An item counts only when its type, a display name containing jetonName and lore containing
	 * jetonLore all match.
	 */
	public static boolean isJeton(ItemStack item){
		if(item.getType().equals(Material.GOLD_NUGGET)){
			if(item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().contains(Main.traduction.jetonName)){
				if(item.getItemMeta().hasLore() && item.getItemMeta().getLore().contains(Main.traduction.jetonLore)){
					return true;
				}
			}
		}
		return false;
	}
	
}

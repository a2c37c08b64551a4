/*
 * Holds one open coinflip: the creator's id, the stake, and a random id of its own. That id is
 * written as an NBT tag into the menu head, so a clicked head can be matched back to it.
 */
package fr.telbevan.lulux.casino.cf;

import de.tr7zw.changeme.nbtapi.NBTItem;

import fr.telbevan.lulux.casino.utils.UtilItem;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.ItemStack;

public class CoinFlip {

	public UUID uuid;
	public int amount;
	public UUID cfUuid;

	public CoinFlip(UUID uuid, int amount) {
		this.uuid = uuid;
		this.amount = amount;
		cfUuid = UUID.randomUUID();
	}

	/**
	 * The head is named after the creator and lists the stake. Without a player object it is
	 * labelled invalid, but it is still tagged.
	 */
	public UtilItem	getItem() {
		OfflinePlayer ofP = Bukkit.getOfflinePlayer(uuid);
		if(ofP != null) {
			UtilItem item = new UtilItem(new ItemStack(Material.SKULL_ITEM)).setDurability(3).setName("§e"+ ofP.getName()).setLore(amount+"$");
			NBTItem nbti = new NBTItem(item);
			nbti.setString("cfUuid", cfUuid.toString());
			return new UtilItem(nbti.getItem());
		}else {
			UtilItem item = new UtilItem(new ItemStack(Material.SKULL_ITEM)).setDurability(3).setName("§4Coinflip Invalide").setLore(amount+"$");
			NBTItem nbti = new NBTItem(item);
			nbti.setString("cfUuid", cfUuid.toString());
			return new UtilItem(nbti.getItem());
		}
	}
}

/*
 * Runs one player's roulette: a 54-slot window, token bets on black, red and green, and a timer
 * that scrolls a shuffled 15-pane strip across slots 9 to 17 until finish reads the winner from
 * slot 13. Bets leave the player's inventory through pickUp or allOn and come back through
 * pickDown or reGiveJetons, which hand out stacks of 64. task shows whether a spin is scheduled;
 * close cancels it, rebuilds the window and refunds the open bets.
 */
package fr.telbevan.lulux.casino.roulette;

import fr.telbevan.lulux.casino.Main;
import fr.telbevan.lulux.casino.utils.UtilItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitTask;

public class Roulette {
	
	private UUID uuid;
	/**
	 * Bets per color, counted in items rather than cost units.
	 */
	public int vert = 0,noir = 0,rouge = 0;
	private boolean inVert = false,inNoir = false,inRouge = false;
	/**
	 * False only while a spin runs, so closing the window reopens it only then.
	 */
	public boolean finish = true;
	/**
	 * canAction is true only while this is null; close clears it at once, and finish clears it 25
	 * ticks later only when the player still has the window open.
	 */
	public BukkitTask task;

	private Inventory inv;

	public Roulette(UUID uuid){
		this.uuid = uuid;
		this.inv = getNewInventory();
	}
	
	public boolean canAction(){
		if(task == null)return true;
		return false;
	}
	
	public void launch(){
		final UtilItem black = new UtilItem(new ItemStack(
				Material.STAINED_GLASS_PANE, 1, (short) 15))
				.setName("§8Noir");
		final UtilItem red = new UtilItem(new ItemStack(
				Material.STAINED_GLASS_PANE, 1, (short) 14))
				.setName("§cRouge");
		final UtilItem green = new UtilItem(new ItemStack(
				Material.STAINED_GLASS_PANE, 1, (short) 5))
				.setName("§aVert");
		// A new spin starts unfinished.
		finish = false;
		// Stops any earlier spin so two timers never write the strip slots together.
		if(task != null){
			Bukkit.getScheduler().cancelTask(task.getTaskId());
			task = null;
		}
		task = Bukkit.getScheduler().runTaskTimer(
				Main.instance, new Runnable() {

					float time = 0f;
					float speed = 1f;
					// Seven red, seven black and one green, shuffled on the first tick; each spin
					// builds its own list.
					List<UtilItem> items = Arrays.asList(red, black, red, black,
							red, black, green, red, black, red, black, red,
							black, red, black);

					public void place() {
						// start is floor(time) mod 15 with 0 moved to 1, so it ranges 1 to 14;
						// slot 9 + i shows index start + i - 1, wrapping past 15. Example: start
						// 10 puts indexes 9 to 14 in slots 9 to 14 and indexes 0 to 2 in slots 15
						// to 17.
						int start = (int) (time % items.size());
						if (start == 0)
							start++;
						for (int i = 0; i < 9; i++) {
							int pos = start;
							if (start + i > items.size())
								pos = start + i - items.size();
							else
								pos = start + i;
							inv.setItem(9 + i, items.get(pos - 1));
						}
					}

					public void run() {
						if (time == 0f)
							Collections.shuffle(items);
						place();
						// Speed is 1 up to time 50, 0.5 until 65, 0.25 until 80, then 0 and
						// finish. Since place uses the integer part of time, the strip moves every
						// tick, then every second and then every fourth tick; finish comes on run
						// 140.
						if (time > 50) {
							if (time > 65) {
								if (time > 80) {
									speed = 0;
									finish();
								} else {
									speed = 0.25f;
								}
							} else {
								speed = 0.5f;
							}
						}
						time += speed;
					}
				}, 1l, 1l);
	}

	/**
	 * Only the pane in slot 13, between the orange markers at 4 and 22, decides the result.
	 */
	private void finish() {
		UtilItem item = new UtilItem(inv.getItem(13));
		Player p = Bukkit.getPlayer(uuid);
		// The winning color's bet is paid times 2 or 14, the others are lost, and all three reset.
		// Example: 3 on black and 2 on red with black winning returns 6 tokens and reports 2 lost.
		switch (item.getName()) {
		case "§8Noir":
			if(p!=null && noir!=0){
				p.sendMessage("          §6--§8Noir§6--");
				p.sendMessage("§eVous avez gagné §a"+noir*2+"§e jeton"+(noir*2==1?"":"s")+".");
				p.sendMessage("§eVous avez perdu §c"+(rouge+vert)+"§e jeton"+((rouge+vert)<=1?"":"s")+".");
			}
			pickDown(noir*2);
			noir = 0;
			rouge = 0;
			vert = 0;
			
			
			
			break;
		case "§cRouge":
			if(p!=null && rouge!=0){
				p.sendMessage("          §6--§cRouge§6--");
				p.sendMessage("§eVous avez gagné §a"+rouge*2+"§e jeton"+(rouge*2==1?"":"s")+".");
				p.sendMessage("§eVous avez perdu §c"+(noir+vert)+"§e jeton"+((noir+vert)<=1?"":"s")+".");
			}
			pickDown(rouge*2);
			noir = 0;
			rouge = 0;
			vert = 0;
			
			
			
			break;
		case "§aVert":
			if(p!=null && vert!=0){
				p.sendMessage("          §6--§aVert§6--");
				p.sendMessage("§eVous avez gagné §a"+vert*14+"§e jeton"+(vert*14==1?"":"s")+".");
				p.sendMessage("§eVous avez perdu §c"+(noir+rouge)+"§e jeton"+((noir+rouge)<=1?"":"s")+".");
			}
			
			finish = true;
			pickDown(vert*14);
			rouge = 0;
			vert = 0;
			noir = 0;
			
			break;

		}
		finish = true;
		action();
		if(Bukkit.getPlayer(uuid) != null){
			final Player player = Bukkit.getPlayer(uuid);
			// The close is scheduled only when the open window's title matches the roulette title.
			if(player.getOpenInventory().getTitle().equals(inv.getTitle())){
				Bukkit.getScheduler()
						.runTaskLater(Main.instance, new Runnable() {
							@Override
							public void run() {
								player.closeInventory();
								task = null;
							}
						}, 25l);
			}
		}
		// Cancels the timer that called this method, so finish runs once per spin.
		if(task != null)Bukkit.getScheduler().cancelTask(task.getTaskId());
	}

	public void action() {
		inv.setItem(35, getPaperMise());
	}

	public boolean isInVert() {
		return inVert;
	}

	public boolean isInNoir() {
		return inNoir;
	}

	public boolean isInRouge() {
		return inRouge;
	}

	public Inventory getInv() {
		return inv;
	}

	/**
	 * Layout: each color row starts at slot 27, 36 or 45 with its multiplier pane, then the bet
	 * buttons, then all-in at 33, 42 or 51.
	 */
	public static Inventory getNewInventory() {
		Inventory inv = Bukkit.createInventory(null, 54, RouletteManager.INV_NAME);

		final UtilItem black = new UtilItem(new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15)).setName("§8Noir");
		final UtilItem red = new UtilItem(new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 14)).setName("§cRouge");
		final UtilItem green = new UtilItem(new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 5)).setName("§aVert");
		
		final UtilItem orange = new UtilItem(new ItemStack(Material.STAINED_GLASS_PANE,1, (short) 1)).setName(" ");

		inv.setItem(4, orange);
		inv.setItem(22, orange);
		
		inv.setItem(13, green);

		inv.setItem(9, black);
		inv.setItem(10, red);
		inv.setItem(11, black);
		inv.setItem(12, red);
		inv.setItem(14, black);
		inv.setItem(15, red);
		inv.setItem(16, black);
		inv.setItem(17, red);

		UtilItem money = new UtilItem(new ItemStack(Material.PAPER))
				.setName("§4Votre mise");
		
		UtilItem check = new UtilItem(new ItemStack(Material.EMERALD)).setName("§aValider");
		UtilItem cancel = new UtilItem(new ItemStack(Material.BARRIER)).setName("§aFermer");
		
		inv.setItem(35, money);
		inv.setItem(44, check);
		inv.setItem(53, cancel);

		black.setName("x2");
		red.setName("x2");
		green.setName("x14");

		inv.setItem(27, black);
		inv.setItem(36, red);
		inv.setItem(45, green);

		UtilItem mise = new UtilItem(new ItemStack(Material.INK_SACK, 1,(short) 10))
				.setLore("Clic gauche pour ajouter",
						"Clic droit pour enlever");
		
		UtilItem allIn = new UtilItem(new ItemStack(Material.INK_SACK, 1,(short) 11))
				.setLore("§fTout miser sur la couleur")
				.setName("Tout miser");
		
		inv.setItem(33, allIn);
		inv.setItem(42, allIn);
		inv.setItem(51, allIn);

		// Buttons fill slots from 28 onward in each row, so more than five entries in paliers
		// would reach the all-in slots.
		for (int i = 0; i < RouletteManager.paliers.length; i++) {
			mise.setName(Main.traduction.rouletteJetonChoixColor+RouletteManager.paliers[i]+" jeton"+(RouletteManager.paliers[i]>1?"s":""));
			inv.setItem(27 + i + 1, mise);
			inv.setItem(36 + i + 1, mise);
			inv.setItem(45 + i + 1, mise);
		}
		
		return inv;
	}

	public UUID getUuid() {
		return uuid;
	}
	
	public int count(){
		return vert + rouge + noir;
	}

	/**
	 * Refunds each bet one for one, without multiplier, then clears them.
	 */
	public void reGive() {
		pickDown(count());
		noir = 0;
		rouge = 0;
		vert = 0;
	}

	public void close() {
		if (task != null) {
			Bukkit.getScheduler().cancelTask(task.getTaskId());
			task = null;
		}
		// The window is replaced before the refund, so getInv next returns the default layout.
		inv = getNewInventory();
		reGive();
	}

	public void start() {
		launch();
	}
	
	/**
	 * Works in cost units: with 5 bet and 12 held, 500 is checked against 1200, all 12 items are
	 * removed and 7 come back. Returns false and takes nothing when the player is offline or
	 * short; the bet itself is recorded by the caller.
	 */
	public boolean pickUp(int amount){
		amount = amount*Jeton.getCost();
		Player player = Bukkit.getPlayer(uuid);
		if(player != null){
			Inventory inv = player.getInventory();
			int jetonCount = 0;
			for(ItemStack item : inv){
				if(item != null){
					if(Jeton.isJeton(item))jetonCount += item.getAmount();
				}
			}
			int available = jetonCount * Jeton.getCost();
			if(amount > available){
				player.sendMessage(Main.traduction.notEnouthJeton);
				return false;
			} else {
				ItemStack[] items = inv.getContents();
				for (int i = 0;i<items.length;i++) {
					ItemStack item = items[i];
					if(item != null && Jeton.isJeton(item)){
						items[i] = null;
					}
				}
				inv.setContents(items);
				int remainder = (available - amount);
				int jetonsToGive = remainder / Jeton.getCost();
				reGiveJetons(jetonsToGive);
				return true;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * Recurses in stacks of 64: 150 becomes 64, 64 and 22; zero or negative amounts give nothing.
	 */
	public void reGiveJetons(int amount){
		Player player = Bukkit.getPlayer(uuid);
		if(amount > 0 && amount <= 64){
			Jeton.give(player, amount);
		} else if(amount > 64){
			Jeton.give(player, 64);
			reGiveJetons(amount - 64);
		}
	}

	public UtilItem getPaperMise() {
		return new UtilItem(new ItemStack(Material.PAPER))
			.setName("§4Votre mise").setLore(
					"Noir: " + noir + " jeton"+(noir>1?"s":""),
					"Rouge: " + rouge + " jeton"+(rouge>1?"s":""),
					"Vert: " + vert + " jeton"+(vert>1?"s":""));
	}
	
	public boolean pickDown(int amount) {
		reGiveJetons(amount);
		return true;
	}
	
	/**
	 * An i of 1, 2 or 3 puts every token the player holds on black, red or green, then clears all
	 * token stacks from the inventory; nothing happens while the player is offline.
	 */
	@SuppressWarnings("deprecation")
	public void allOn(int i){
		Player player = Bukkit.getPlayer(uuid);
		
		int jetonCount = 0;
		if(player != null){
			Inventory inv = player.getInventory();
			for(ItemStack item : inv){
				if(item != null){
					if(Jeton.isJeton(item))jetonCount += item.getAmount();
				}
			}
			String color = "";
			switch(i){
			case 1:noir += jetonCount;color="§8noir";break;
			case 2:rouge += jetonCount;color="§crouge";break;
			case 3:vert += jetonCount;color="§avert";break;
			}
			player.sendMessage("§aVous avez misez "+jetonCount+" sur le "+color+"§a.");
			ItemStack[] items = inv.getContents();
			for (int j = 0;j<items.length;j++) {
				ItemStack item = items[j];
				if(item != null && Jeton.isJeton(item)){
					items[j] = null;
				}
			}
			inv.setContents(items);
		}
	}

}

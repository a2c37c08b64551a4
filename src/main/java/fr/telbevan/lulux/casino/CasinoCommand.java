/*
 * Handles the /casino command for players and keeps the casino villagers from moving. The
 * constructor collects villagers whose custom name is in CustomPng.names. It then starts a
 * repeating task that teleports every entry of EntityMove back to its stored location, and the
 * spawn subcommands add new villagers to the same map. onCommand dispatches on the number and
 * words of the arguments: spawning needs Permissions.SPAWN, opening the roulette, lottery or
 * croupier inventory needs Permissions.CMD, and unmatched input ends in help.
 */
package fr.telbevan.lulux.casino;

import fr.telbevan.lulux.casino.croupier.CroupierListener;
import fr.telbevan.lulux.casino.loterie.LoterieManager;
import fr.telbevan.lulux.casino.loterie.Ticket;
import fr.telbevan.lulux.casino.png.CustomPng;
import fr.telbevan.lulux.casino.roulette.RouletteManager;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.scheduler.BukkitRunnable;

public class CasinoCommand implements CommandExecutor {
	
	/**
	 * Maps each pinned villager to the location it is teleported back to; the constructor and the
	 * spawn subcommands fill it, the repeating task reads it, and nothing here removes entries.
	 */
	HashMap<Entity, Location> EntityMove = new HashMap<Entity, Location>();

	/**
	 * Finds only entities loaded at construction time; the task below needs Main.instance, which
	 * Main.onEnable sets before creating this executor.
	 */
	public CasinoCommand() {
		for (World world : Bukkit.getWorlds())
			for (Entity entity : world.getEntities()) {
				if (entity.getType().equals(EntityType.VILLAGER) && CustomPng.names.contains(entity.getCustomName())) {
					EntityMove.put(entity, entity.getLocation());
					System.out.println(entity.getCustomName());
				}
			}
		
		// Keeps the casino villagers pinned to their recorded location
		new BukkitRunnable() {
			
			@Override
			public void run() {
				for (Map.Entry<Entity, Location> entry : EntityMove.entrySet()) {
					entry.getKey().teleport(entry.getValue());
				}
			}
		}.runTaskTimer(Main.instance, 0, 0);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Non-player senders such as the console get false, which Bukkit answers with the
		// command's usage text.
		if (sender instanceof Player) {
			
			final Player p = (Player) sender;
			
			// Example: /casino spawn loterie gives args {"spawn","loterie"}; a second word other
			// than the three below falls through to the help message at the end.
			if (args.length == 2 && args[0].contentEquals("spawn")) {
				
				// Spawning is gated by the SPAWN node, while the one-word game commands check CMD
				// instead.
				if (!havePerm(p, Permissions.SPAWN))
					return true;
				
				if (args[1].contentEquals("roulette")) {
					final Villager villager = (Villager) p.getWorld().spawnEntity(p.getLocation(), EntityType.VILLAGER);
					villager.setCustomName("§4Roulette");
					villager.setCustomNameVisible(true);
					
					EntityMove.put(villager, p.getLocation());
					return true;
				}
				
				if (args[1].contentEquals("loterie")) {
					final Villager villager = (Villager) p.getWorld().spawnEntity(p.getLocation(), EntityType.VILLAGER);
					villager.setCustomName("§4Loterie");
					villager.setCustomNameVisible(true);
					
					EntityMove.put(villager, p.getLocation());
					return true;
				}
				
				if (args[1].contentEquals("croupier")) {
					final Villager villager = (Villager) p.getWorld().spawnEntity(p.getLocation(), EntityType.VILLAGER);
					villager.setCustomName("§4Croupier");
					villager.setCustomNameVisible(true);
					
					EntityMove.put(villager, p.getLocation());
					return true;
				}
			}
			
			// Each one-word game command opens its inventory in a task run through the scheduler,
			// not directly inside this call.
			if (args.length == 1) {
				
				if (args[0].contentEquals("roulette") || args[0].contentEquals("r")) {
					if (!havePerm(p, Permissions.CMD)) {
						return true;
					}
					// A roulette is created once per player UUID and reused afterwards, so
					// getByUUID in the task finds an entry.
					if (!RouletteManager.map.containsKey(p.getUniqueId()))
						RouletteManager.newRoulette(p);
					new BukkitRunnable() {
						
						public void run() {
							p.openInventory(RouletteManager.getByUUID(p.getUniqueId()).getInv());
						}
					}.runTask(Main.instance);
					return true;
				}
				if (args[0].contentEquals("loterie") || args[0].contentEquals("l")) {
					if (!havePerm(p, Permissions.CMD)) {
						return true;
					}
					new BukkitRunnable() {
						
						public void run() {
							p.openInventory(LoterieManager.getInv());
						}
					}.runTask(Main.instance);
					return true;
				}
				if (args[0].contentEquals("croupier") || args[0].contentEquals("cp")) {
					if (!havePerm(p, Permissions.CMD)) {
						return true;
					}
					new BukkitRunnable() {
						
						public void run() {
							p.openInventory(CroupierListener.getInv());
						}
					}.runTask(Main.instance);
					return true;
				}
			}
			
			
			// Only the exact form /casino loterie ticket list reaches this; each ticket prints its
			// first five chiffres joined by dashes, so each must hold at least five numbers.
			if (args.length == 3 && args[0].contentEquals("loterie")) {
				if (args[1].contentEquals("ticket") && args[2].contentEquals("list")) {
					p.sendMessage("§eVous tickets de lotterie: ");
					for (Ticket t : LoterieManager.getTickets(p.getUniqueId())) {
						p.sendMessage("   §e" + 
								t.chiffres.get(0) + "-" +
								t.chiffres.get(1) + "-" +
								t.chiffres.get(2) + "-" +
								t.chiffres.get(3) + "-" +
								t.chiffres.get(4));
					}
					return true;
				}
			}
			
			// Gives the same result as the fallback below, which any unmatched input also reaches.
			if (args.length == 1 && args[0].equals("help")) {
				help(p);
				return true;
			}
			
			help(p);
			return true;
		}
		
		return false;
	}

	public void help(Player p) {
		p.sendMessage("§3----Help plugin Casino by Kestrel----");
		p.sendMessage("§3/casino help §aAffiche les différentes commandes qui existent.");
		p.sendMessage("§3/casino spawn roulette/loterie/crouper §aPermet de faire spawner le png du jeu correspondant");
		p.sendMessage("§3/casino loterie ticket list §aAffiche la liste de vos tickets de loterie.");
		p.sendMessage("§3/casino croupier §aCommande permettant d'ouvrir l'interface du croupier.");
		p.sendMessage("§3/casino loterie §aCommande permettant d'ouvrir l'interface de la loterie.");
		p.sendMessage("§3/casino roulette §aCommande permettant d'ouvrir l'interface de la roulette.");
	}
	
	/**
	 * Callers stop on a false result and return true, so any refusal text comes from here instead
	 * of Bukkit's usage message.
	 */
	public boolean havePerm(Player p, String perm) {
		if (!(p.hasPermission(perm) || p.isOp())) {
			p.sendMessage("§cVous n'avez pas la permission d'exécuter cette commande.");
		}
		return p.hasPermission(perm);
	}

}

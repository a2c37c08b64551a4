/*
 * Handles the coinflip command for players. One argument either shows help or, if it is a positive
 * whole number the player can afford, creates a coinflip with that stake and debits it. Two
 * arguments of the form open and a page number open that page of the coinflip menu. Any other
 * argument shape shows the help text, and a sender that is not a player gets no reply and false.
 */
package fr.telbevan.lulux.casino.cf;

import fr.telbevan.lulux.casino.Main;
import fr.telbevan.lulux.casino.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class CfCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (sender instanceof Player) {
			Player p = (Player) sender;

			if (args.length == 1) {
				if (args[0].equals("help")) {
					help(p);
					return true;
				}
				if (Utils.isInteger(args[0])) {
					int i = Integer.parseInt(args[0]);
					if (i > 0) {
						// The coinflip is only registered and the stake only withdrawn when the
						// balance covers it; a stake of 0 or less is refused.
						if (Main.instance.econ.getBalance(p) >= i) {
							CfManager.newCf(p, i);
							p.sendMessage("§cVous avez été débité de " + i + "$");
							Main.instance.econ.withdrawPlayer(p, i);
						} else {
							p.sendMessage(Main.traduction.notEnouthMoney);
						}
					}else {
						p.sendMessage(Main.traduction.montantNegatife);
					}

					return true;
				}
			}

			if (args.length == 2) {
				if (args[0].equals("open") && Utils.isInteger(args[1])) {
					int i = Integer.parseInt(args[1]);
					// Valid pages run from 1 to the current page count, so with no coinflips at
					// all every page number is refused.
					if(i > 0 && i <= CfManager.getNbPages()) {
					new BukkitRunnable() {
						@Override
						public void run() {
							p.openInventory(CfManager.getInv(i));
						}
					}.runTask(Main.instance);
					}else {
						p.sendMessage("§cIl n'y a que "+CfManager.getNbPages()+" page"+(CfManager.getNbPages() > 1 ? "s" : "")+".");
					}
					return true;
				}
			}
			help(p);
		}

		return false;
	}

	public void help(Player p) {
		p.sendMessage("§3----Help coinflip by Kestrel----");

		p.sendMessage("§3Nombre de pages de coinflip : " + CfManager.getNbPages() + ".");
		p.sendMessage("§3/cf help §aAffiche les différentes commandes qui existent.");
		p.sendMessage("§3/cf [prix] §aPermet de créer un nouveau coinflip.");
		p.sendMessage("§3/cf open [page] §aOuvre le menu des différentse coinflip à la page indiquée.");
	}

}

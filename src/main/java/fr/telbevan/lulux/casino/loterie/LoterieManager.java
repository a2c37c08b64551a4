/*
 * Holds the lottery state in static fields: the ticket list, price, reward table, timer and the
 * two calendars. startTask schedules the first draw from def. Each LoterieTask then runs tirage on
 * the server thread and calls startNextTask to add a day. tirage draws five distinct numbers, pays
 * each ticket rewards[matches-1] and calls reset, which deletes the ticket files and clears the
 * list. getInv builds the 54-slot grid that LoterieListener reads.
 */
package fr.telbevan.lulux.casino.loterie;

import fr.telbevan.lulux.casino.Main;
import fr.telbevan.lulux.casino.gson.GsonAccess;
import fr.telbevan.lulux.casino.utils.UtilItem;
import fr.telbevan.lulux.casino.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class LoterieManager {

	public static List<Ticket> tickets = new ArrayList<Ticket>();
	
	public static final String INV_NAME = "§aLoterie";
	
	public static Calendar calendar;
	public static Calendar def;

	/**
	 * The index is the match count minus one: one match reads index 0, and five matches read
	 * 300000.
	 */
	public static int[] rewards = {0, 2000, 5000, 10000, 300000};
	public static int ticketPrice = 0;
	/**
	 * Runs every draw; cancelled when the plugin is disabled.
	 */
	public static Timer timer = new Timer();
	
	public static void addTicket (Ticket ticket){
		tickets.add(ticket);
	}
	/**
	 * Ticket as shown does not override equals, so the exact object must be passed.
	 */
	public static void remTicket (Ticket ticket){
		if(tickets.contains(ticket)){
			tickets.remove(ticket);
		}
	}
	
	public static void saveTicket (Ticket ticket){
		GsonAccess.getInstance().saveTicket(ticket);
	}
	
	/**
	 * Each ticket is written to its own file.
	 */
	public static void saveTickets (){
		for(Ticket ticket : tickets){
			LoterieManager.saveTicket(ticket);
		}
	}
	
	public static void loadTickets (){
		GsonAccess.getInstance().loadTickets();
	}
	
	public static List<Ticket> getTickets (UUID uuid){
		List<Ticket> liste = new ArrayList<Ticket>();
		for(Ticket ticket : tickets){
			if(ticket.uuid.equals(uuid)){
				liste.add(ticket);
			}
		}
		return liste;
	}
	
	public static void tirage (){
		
		
	
		int[] nbs = getNbs();
		Bukkit.broadcastMessage("§3Loterie:");
		
		for(int number : nbs){
			Bukkit.broadcastMessage(Main.traduction.LoterieTirageColorNumber + number);
		}	
		// Payouts need setupEconomy to return true. reset below runs either way, so the tickets
		// are cleared even when nothing is paid.
		if(Main.instance.setupEconomy()){
			for(Ticket ticket : tickets){
				int amount = 0;
				int r = howManyIntEquals(nbs, ticket.chiffres);
				// Zero matches leaves amount at 0, yet the deposit and the owner's message still
				// happen.
				if (r > 0 && r < 6){
					amount = rewards[(r-1)];
				}
				if (Bukkit.getOfflinePlayer(ticket.uuid) == null) continue;
					OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(ticket.uuid);
					Main.instance.econ.depositPlayer(offlinePlayer, amount);

					if(offlinePlayer.isOnline()) Bukkit.getPlayer(ticket.uuid).sendMessage(Main.traduction.LoterieTirageNumberCorrecte.replace("[nbamount]", String.valueOf(r)).replace("[amount]", String.valueOf(amount)));


			}
		}

		reset();
	}
	
	public static void reset(){
		GsonAccess.getInstance().removeAllTickets();
		tickets.clear();
	}
	
	public static void sysOutList(List<Integer> chiffres){
		for(int i : chiffres){
			System.out.print(i);
		}
		System.out.println(" ");
	}
	public static void sysOutList(int[] values){
		for(int i : values){
			System.out.print(i);
		}
		System.out.println(" ");
	}
	
	public static Inventory getInv(){
		// 54 slots in all: numbers in 0 to 34, validate at 44, close at 53.
		Inventory inv = Bukkit.createInventory(null, 9*6, INV_NAME);
		
		UtilItem paper = new UtilItem(new ItemStack(Material.PAPER)).setName("nombre").setAmount2(1);
		
		for(int i = 0; i < 35; i++){
			
			paper.setName(Main.traduction.LoterieNumberColor + (i+1));
			inv.setItem(i, paper);
		}
		// The price shown is read when the inventory is built.
		UtilItem check = new UtilItem(new ItemStack(Material.EMERALD)).setName("§aValider").addLore(Main.traduction.LoterieTicketPrice.replace("[price]", String.valueOf(ticketPrice)));
		UtilItem cancel = new UtilItem (new ItemStack(Material.BARRIER)).setName("§aFermer");
		inv.setItem(44, check);
		inv.setItem(53, cancel);
		return inv;
	}
	
	public static void startTask (){

		calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getDefault());
		System.out.println(new SimpleDateFormat().format(calendar.getTime()));
		System.out.println(new SimpleDateFormat().format(def.getTime()));
		// def must be set before this runs. calendar = def makes both names refer to one object,
		// so the add below and every startNextTask also move def. If def is an hour in the past,
		// the draw comes 23 hours from now.
		if(calendar.before(def)){
			calendar = def;
			System.out.println("before");
			timer.schedule(new LoterieTask(), def.getTime());
		}else{
			calendar = def;
			calendar.add(Calendar.DAY_OF_YEAR, 1);
			System.out.println("after");
			timer.schedule(new LoterieTask(), calendar.getTime());
		}
		
		
	}
	
	/**
	 * Adds a day to the last scheduled draw time, not to now.
	 */
	public static void startNextTask(){
		calendar.add(Calendar.DAY_OF_YEAR, 1);
		System.out.println("date: " + new SimpleDateFormat().format(calendar.getTime()));
		timer.schedule(new LoterieTask(), calendar.getTime());
		
		
		
		
	}
	
	/**
	 * Counts matching pairs. For drawn {3,7,12,20,33} and a ticket {7,20,1,2,4}, the result is 2.
	 */
	public static int howManyIntEquals(int[] numbers, List<Integer> chiffres){
		int r = 0;
		for(int drawn : numbers){
			for(int chiffre : chiffres){
				if(drawn == chiffre){
					r += 1;
				}
			}
		}
		return r;
	}
	
	/**
	 * Each draw is retried until it differs from every entry of nbs. Unfilled entries still hold
	 * 0, so they only clash with a draw of 0.
	 */
	public static int[] getNbs(){
		int[] nbs = new int[5];
		for(int i = 0; i < 5; i++){
			int r = 0;
			boolean alreadyDrawn = true;
			while(alreadyDrawn){
				r = Utils.randInt(1, 35);
				alreadyDrawn = false;
				for(int j : nbs){
					if(j == r){
						alreadyDrawn = true; 
					}
				}
			}
			nbs[i] = r;
		}

		return nbs;
	}
	
}

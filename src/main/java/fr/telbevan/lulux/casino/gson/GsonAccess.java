/*
 * Stores lottery tickets, coinflips and translation text as JSON files under the plugin data
 * folder, using one Gson set up for pretty printing, nulls and no HTML escaping. The constructor
 * records itself as the static instance, sets up the folders, creates the lottery and cf folders,
 * then calls enable. enable loads tickets into LoterieManager, coinflips into CfManager and the
 * translation into Main.traduction. When no translation file exists, enable writes a default one.
 * Each ticket or coinflip has its own file, named after its uuid plus .json. disable writes them
 * back through the managers.
 */
package fr.telbevan.lulux.casino.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fr.telbevan.lulux.casino.Main;
import fr.telbevan.lulux.casino.Traduction;
import fr.telbevan.lulux.casino.cf.CfManager;
import fr.telbevan.lulux.casino.cf.CoinFlip;
import fr.telbevan.lulux.casino.loterie.LoterieManager;
import fr.telbevan.lulux.casino.loterie.Ticket;

import java.io.File;
import java.util.UUID;

public class GsonAccess {

	private final File dataFolder;
	public final File ticketsFolder;
	public final File cfFolder;
	public final File traduction;
	private final Gson gson;
	
	
	private static GsonAccess instance;
	
	public static GsonAccess getInstance(){
		return instance;
	}
	
	public GsonAccess ( Main main ){
		
		// The static instance is set first, so getInstance returns this object for the rest of
		// construction and loading.
		instance = this;
		
		// gson must exist before enable, which deserializes with it.
		gson = this.createGsonInstance();
		
		dataFolder = main.getDataFolder();
		ticketsFolder = new File( dataFolder, "loterie" );
		traduction = new File(dataFolder, "traduction.json");

		cfFolder = new File (dataFolder, "cf");

		// The lottery and cf folders are created if missing.
		if( !ticketsFolder.exists() )

		{
			ticketsFolder.mkdirs();
		}
		cfFolder.mkdirs();
		this.enable();
	}
	/**
	 * Deletes every file in the ticket folder, JSON or not. LoterieManager.reset calls this after
	 * each draw.
	 */
	public void removeAllTickets(){
		for(File file : ticketsFolder.listFiles()){
			file.delete();
		}
	}
	
	private Gson createGsonInstance(){
		return new GsonBuilder().setPrettyPrinting().serializeNulls().disableHtmlEscaping().create();
	}

	public void enable(){
		if(ticketsFolder.exists()){
			this.loadTickets();
		}
		if(cfFolder.exists()){
			this.loadCfs();
		}

		if(traduction.exists()){
			this.loadTrad();
		}else{
			// A default Traduction is used at once, and a fresh default is written so the file
			// exists on the next start.
			Main.traduction = new Traduction();
			this.saveTrad(new Traduction());
		}
	}
	public void disable(){
		LoterieManager.saveTickets();
		CfManager.saveCfs();
	}
	
	public void loadTickets(){
		for (File file : ticketsFolder.listFiles()){
			// Any name containing ".json" anywhere is loaded, not only names that end with it.
			if(file.getName().contains(".json")){
				LoterieManager.addTicket(this.deserializeTicket(FileUtils.loadContent(file)));
			}
		}
		System.out.println("Vous avez chargé " + LoterieManager.tickets.size() + " tickets.");
	}
	public String serializeTicket(Ticket save){
		return gson.toJson(save);
	}
	
	public Ticket deserializeTicket(String json){
		return gson.fromJson(json, Ticket.class);
	}
	
	public void saveTicket(Ticket save){
		// The file name comes from ticketUuid, so saving the same ticket again overwrites its
		// file.
		File f = new File (ticketsFolder, save.ticketUuid.toString()+".json");
		FileUtils.save(f, this.serializeTicket(save));
	}


	public void loadCfs(){
		for (File file : cfFolder.listFiles()){
			if(file.getName().contains(".json")){
				CfManager.cf.add(this.deserializeCf(FileUtils.loadContent(file)));
			}
		}
		System.out.println("Vous avez chargé " + CfManager.cf.size() + " coinflip.");
	}
	public String serializeCf(CoinFlip save){
		return gson.toJson(save);
	}

	public CoinFlip deserializeCf(String json){
		return gson.fromJson(json, CoinFlip.class);
	}

	public void saveCf(CoinFlip save){
		File f = new File (cfFolder, save.cfUuid.toString()+".json");
		FileUtils.save(f, this.serializeCf(save));
	}
	/**
	 * Only the file named exactly after this uuid plus .json is deleted.
	 */
	public void removeCf(UUID uuid){
		for(File file : cfFolder.listFiles()){
			if(file.getName().equals(uuid.toString()+".json")){
				file.delete();
			}
		}

	}

	public String serializeTrad(Traduction save){
		return gson.toJson(save);
	}

	public Traduction deserializeTrad(String json){
		return gson.fromJson(json, Traduction.class);
	}

	public void saveTrad(Traduction save){
		FileUtils.save(traduction, this.serializeTrad(save));
	}

	public void loadTrad() {
		Main.traduction = this.deserializeTrad(FileUtils.loadContent(traduction));
	}
}

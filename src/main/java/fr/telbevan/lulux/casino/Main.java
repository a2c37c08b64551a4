/*
 * Plugin entry point: on enable it publishes itself as Main.instance, creates GsonAccess and loads
 * config.yml into static fields of Jeton and LoterieManager. It then registers the two command
 * executors and five listeners, hooks a Vault economy and starts the lottery task. The order
 * matters because CasinoCommand's constructor schedules a task with Main.instance, and the lottery
 * task starts only after its rewards, ticket price and draw time are set. onDisable shuts down
 * GsonAccess and cancels LoterieManager.timer.
 */
package fr.telbevan.lulux.casino;

import fr.telbevan.lulux.casino.cf.CfCommand;
import fr.telbevan.lulux.casino.cf.CfListener;
import fr.telbevan.lulux.casino.croupier.CroupierListener;
import fr.telbevan.lulux.casino.gson.GsonAccess;
import fr.telbevan.lulux.casino.loterie.LoterieListener;
import fr.telbevan.lulux.casino.loterie.LoterieManager;
import fr.telbevan.lulux.casino.png.PngListener;
import fr.telbevan.lulux.casino.roulette.Jeton;
import fr.telbevan.lulux.casino.roulette.RouletteListener;

import java.util.Calendar;
import java.util.TimeZone;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public static int count = 100000;
	public static Main instance;
	public Economy econ;
	public static Traduction traduction;
	
	@Override
	public void onEnable() {
		instance = this;
		new GsonAccess(this);
		// Writes the bundled config.yml only when no file exists, so loadConfig reads a file whose
		// keys may still be missing.
		saveDefaultConfig();
		loadConfig(getConfig());
		
		getCommand("casino").setExecutor(new CasinoCommand());
		getCommand("cf").setExecutor(new CfCommand());
		
		getServer().getPluginManager().registerEvents(new CfListener(), this);
		getServer().getPluginManager().registerEvents(new CroupierListener(), this);
		getServer().getPluginManager().registerEvents(new RouletteListener(), this);
		getServer().getPluginManager().registerEvents(new LoterieListener(), this);
		getServer().getPluginManager().registerEvents(new PngListener(), this);
		// The result is ignored; without Vault or an Economy provider, econ stays null.
		setupEconomy();

		LoterieManager.startTask();
	}
		
	/**
	 * Returns false if Vault is not loaded or no Economy service is registered; otherwise econ
	 * takes the registered provider.
	 */
	public boolean setupEconomy() {
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager()
				.getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		econ = rsp.getProvider();
		return econ != null;
	}
	
	@Override
	public void onDisable() {
		GsonAccess.getInstance().disable();
		LoterieManager.timer.cancel();
	}
	
	public void loadConfig(FileConfiguration fileConfiguration){
		if (fileConfiguration.contains("jeton_price"))
			Jeton.costs = fileConfiguration.getInt("jeton_price");
		
		// Defaults for keys one to five in array order; a config with only loterie.rewards.three:
		// 7000 yields {0,2000,7000,10000,300000}.
		int loterieRewards[] = new int[]{0,2000,5000,10000,300000};
		String loterieRewardsPath = "loterie.rewards.";
		if (fileConfiguration.contains(loterieRewardsPath + "one"))
			loterieRewards[0] = fileConfiguration.getInt(loterieRewardsPath + "one");
		if (fileConfiguration.contains(loterieRewardsPath + "two"))
			loterieRewards[1] = fileConfiguration.getInt(loterieRewardsPath + "two");
		if (fileConfiguration.contains(loterieRewardsPath + "three"))
			loterieRewards[2] = fileConfiguration.getInt(loterieRewardsPath + "three");
		if (fileConfiguration.contains(loterieRewardsPath + "four"))
			loterieRewards[3] = fileConfiguration.getInt(loterieRewardsPath + "four");
		if (fileConfiguration.contains(loterieRewardsPath + "five"))
			loterieRewards[4] = fileConfiguration.getInt(loterieRewardsPath + "five");
		// The ticket price stays 0 when its key is absent.
		int loterieTicketPrice = 0;
		if (fileConfiguration.contains("loterie.ticket.price"))
			loterieTicketPrice = fileConfiguration.getInt("loterie.ticket.price");
		
		LoterieManager.rewards = loterieRewards;
		LoterieManager.ticketPrice = loterieTicketPrice;
		
		// Date and milliseconds keep their values from the moment of loading. Only the configured
		// fields change, the hour being the hour of the day.
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getDefault());
		// Example: loaded at 14:37:12 with only hour 20 set, def becomes 20:37:12 that day;
		// Calendar is lenient by default, so hour 25 rolls into the next day.
		if (fileConfiguration.contains("loterie.time.hour"))
			c.set(Calendar.HOUR_OF_DAY, fileConfiguration.getInt("loterie.time.hour"));
		if (fileConfiguration.contains("loterie.time.mins"))
			c.set(Calendar.MINUTE, fileConfiguration.getInt("loterie.time.mins"));
		if (fileConfiguration.contains("loterie.time.sec"))
			c.set(Calendar.SECOND, fileConfiguration.getInt("loterie.time.sec"));
		
		LoterieManager.def = c;
	}
	
}

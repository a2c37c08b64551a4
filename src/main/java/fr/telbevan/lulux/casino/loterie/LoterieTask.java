package fr.telbevan.lulux.casino.loterie;

import fr.telbevan.lulux.casino.Main;

import java.util.TimerTask;

import org.bukkit.Bukkit;

/**
 * One-shot task on the timer's thread: hands the draw to the server's thread, schedules the next
 * day's draw, then cancels itself.
 */
public class LoterieTask extends TimerTask{

	@Override
	public void run() {
		Bukkit.getScheduler().runTask(Main.instance, new Runnable() {
			public void run() {
				LoterieManager.tirage();
			}
		});
		LoterieManager.startNextTask();
		this.cancel();
	}

}

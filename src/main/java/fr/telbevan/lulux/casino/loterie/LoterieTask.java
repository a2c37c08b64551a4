package fr.telbevan.lulux.casino.loterie;

import java.util.TimerTask;

/**
 * One-shot task: draws, schedules the next day's draw, then cancels itself.
 */
public class LoterieTask extends TimerTask{

	@Override
	public void run() {
		LoterieManager.tirage();
		LoterieManager.startNextTask();
		this.cancel();
	}

}

// Stand-in for Bukkit's BukkitTask: a scheduled task, run once or every period ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitTask {

	final int id;
	final Plugin owner;
	final Runnable runnable;
	final long period;
	long nextRun;
	volatile boolean cancelled;

	BukkitTask(int id, Plugin owner, Runnable runnable, long nextRun, long period) {
		this.id = id;
		this.owner = owner;
		this.runnable = runnable;
		this.nextRun = nextRun;
		this.period = period;
	}

	public int getTaskId() {
		return id;
	}

	public void cancel() {
		cancelled = true;
	}
}

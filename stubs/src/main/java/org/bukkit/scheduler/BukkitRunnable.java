// Stand-in for Bukkit's BukkitRunnable: a task that schedules and cancels itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	private BukkitTask task;

	/**
	 * Scheduling twice just replaces task; Bukkit throws IllegalStateException when already
	 * scheduled.
	 */
	private BukkitTask schedule(Plugin plugin, long delay, long period) {
		task = Bukkit.getScheduler().schedule(plugin, this, delay, period);
		return task;
	}

	public BukkitTask runTask(Plugin plugin) {
		return schedule(plugin, 0, -1);
	}

	public BukkitTask runTaskLater(Plugin plugin, long delay) {
		return schedule(plugin, delay, -1);
	}

	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		return schedule(plugin, delay, period);
	}

	public void cancel() {
		task.cancel();
	}
}

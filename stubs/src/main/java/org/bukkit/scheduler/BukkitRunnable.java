// Stand-in for Bukkit's BukkitRunnable: a task that schedules and cancels itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	private BukkitTask task;

	private BukkitTask schedule(Plugin plugin, long delay, long period, boolean async) {
		task = Bukkit.getScheduler().schedule(plugin, this, delay, period, async);
		return task;
	}

	public BukkitTask runTask(Plugin plugin) {
		return schedule(plugin, 0, -1, false);
	}

	public BukkitTask runTaskAsynchronously(Plugin plugin) {
		return schedule(plugin, 0, -1, true);
	}

	public BukkitTask runTaskLater(Plugin plugin, long delay) {
		return schedule(plugin, delay, -1, false);
	}

	public BukkitTask runTaskLaterAsynchronously(Plugin plugin, long delay) {
		return schedule(plugin, delay, -1, true);
	}

	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		return schedule(plugin, delay, period, false);
	}

	public BukkitTask runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
		return schedule(plugin, delay, period, true);
	}

	public void cancel() {
		task.cancel();
	}
}

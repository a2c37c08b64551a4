// Stand-in for Bukkit's scheduler: runs tasks on the server's ticks, after their delay (at least
// one tick) and then every period ticks (at least one).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private final List<BukkitTask> tasks = new ArrayList<>();
	private long tick;
	private int lastId;

	/** period -1 runs the task once. */
	synchronized BukkitTask schedule(Plugin plugin, Runnable runnable, long delay, long period) {
		BukkitTask task = new BukkitTask(++lastId, plugin, runnable, tick + Math.max(1, delay), period < 0 ? -1 : Math.max(1, period));
		tasks.add(task);
		return task;
	}

	public BukkitTask runTask(Plugin plugin, Runnable runnable) {
		return schedule(plugin, runnable, 0, -1);
	}

	public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
		return schedule(plugin, runnable, delay, period);
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable runnable, long delay) {
		return schedule(plugin, runnable, delay, -1);
	}

	public synchronized void cancelTask(int id) {
		for (BukkitTask task : tasks)
			if (task.id == id)
				task.cancel();
	}

	public synchronized void cancelTasks(Plugin plugin) {
		for (BukkitTask task : tasks)
			if (task.owner == plugin)
				task.cancel();
	}

	/** Runs one tick: every task due, in the order they were scheduled. */
	public void tick() {
		List<BukkitTask> due = new ArrayList<>();
		synchronized (this) {
			tick++;
			tasks.removeIf(task -> task.cancelled);
			for (BukkitTask task : tasks)
				if (task.nextRun <= tick)
					due.add(task);
		}
		for (BukkitTask task : due) {
			if (task.cancelled)
				continue;
			if (task.period < 0)
				task.cancel();
			else
				task.nextRun = tick + task.period;
			try {
				task.runnable.run();
			} catch (RuntimeException e) {
				System.err.println("Task " + task.id + " of " + task.owner.getName() + " threw:");
				e.printStackTrace();
			}
		}
	}
}

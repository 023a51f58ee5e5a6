// Stand-in for Bukkit 1.8.8's scheduler: time moves only when the host ticks; each tick runs the tasks then due, in order.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private static class Task {
		final Runnable task;
		final long period;
		long nextRun;

		Task(Runnable task, long nextRun, long period) {
			this.task = task;
			this.nextRun = nextRun;
			this.period = period;
		}
	}

	private final Map<Integer, Task> tasks = new LinkedHashMap<>();
	private int lastId;
	private long currentTick;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, -1);
	}

	/**
	 * The plugin argument is ignored, while Bukkit rejects a null or disabled plugin.
	 */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastId, new Task(task, currentTick + delay, period));
		return lastId;
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	public long getCurrentTick() {
		return currentTick;
	}

	public void tick() {
		currentTick++;
		for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
			Task task = entry.getValue();
			if (task.nextRun > currentTick || tasks.get(entry.getKey()) != task) {
				continue;
			}
			if (task.period < 0) {
				tasks.remove(entry.getKey());
			}
			task.nextRun = currentTick + task.period;
			try {
				task.task.run();
			} catch (RuntimeException e) {
				System.out.println("Task #" + entry.getKey() + " threw " + e);
			}
		}
	}
}

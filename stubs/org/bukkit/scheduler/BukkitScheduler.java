// Stand-in for Bukkit's scheduler (Bukkit is served by no registry reached here): tasks run on the
// host's ticks, 20 a second; a task may cancel itself or all its plug-in's tasks while it runs.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private static class Task {
        int id;
        Plugin plugin;
        Runnable runnable;
        long next, period;
        boolean cancelled;
    }

    private final List<Task> tasks = new ArrayList<Task>();
    private long now;
    private int lastId;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable runnable, long delay) {
        return schedule(plugin, runnable, delay, 0);
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
        return schedule(plugin, runnable, delay, Math.max(1, period));
    }

    private int schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task();
        task.id = ++lastId;
        task.plugin = plugin;
        task.runnable = runnable;
        task.next = now + Math.max(1, delay);
        task.period = period;
        tasks.add(task);
        return task.id;
    }

    public void cancelTask(int id) {
        cancel(task -> task.id == id);
    }

    public void cancelTasks(Plugin plugin) {
        cancel(task -> task.plugin == plugin);
    }

    private void cancel(Predicate<Task> which) {
        for (Task task : tasks) {
            if (which.test(task)) task.cancelled = true;
        }
        tasks.removeIf(which);
    }

    /** One tick passes: each task due now runs, once or again after its period. */
    public void tick() {
        now++;
        for (Task task : new ArrayList<Task>(tasks)) {
            if (task.cancelled || task.next != now) continue;
            if (task.period == 0) tasks.remove(task);
            task.next += task.period;
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}

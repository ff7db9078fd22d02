// Stand-in (stubs/) of the Paper API: runs delayed tasks as the host advances ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private record Task(long dueTick, Runnable runnable) {}

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    /**
     * Bukkit returns a BukkitTask; this stub returns nothing.
     */
    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Task(currentTick + Math.max(1, delay), task));
    }

    /** Host: advances the server by the given number of ticks, running each task when it falls due. */
    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : List.copyOf(tasks)) {
                if (task.dueTick() <= currentTick) {
                    tasks.remove(task);
                    task.runnable().run();
                }
            }
        }
    }
}

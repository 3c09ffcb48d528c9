// Stand-in del API del servidor de Minecraft.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    // Tarea -> {próximo tick, periodo}; periodo 0: una sola vez
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private long currentTick;

    public long getCurrentTick() {
        return currentTick;
    }

    /**
     * This returns nothing, whereas Bukkit returns a BukkitTask for cancelling.
     */
    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.put(task, new long[] {currentTick + Math.max(1, delay), period});
    }

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        runTaskTimer(plugin, task, delay, 0);
    }

    // Avanza el servidor un tick y corre, en el orden en que se programaron, las tareas que tocan
    public void tick() {
        currentTick++;
        for (Runnable task : new ArrayList<>(tasks.keySet())) {
            long[] when = tasks.get(task);
            if (when[0] == currentTick) {
                task.run();
                if (when[1] > 0) {
                    when[0] += when[1];
                } else {
                    tasks.remove(task);
                }
            }
        }
    }
}

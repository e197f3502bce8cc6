// Bukkit stand-in: a task run on the server's ticks.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    public long next, period;

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.period = period;
        runTaskLater(plugin, delay);
    }

    public void runTaskLater(JavaPlugin plugin, long delay) {
        next = Bukkit.getServer().ticks + Math.max(1, delay);
        Bukkit.getServer().tasks.add(this);
    }

    // The server drops a task due at tick 0.
    public void cancel() { next = period = 0; }
}

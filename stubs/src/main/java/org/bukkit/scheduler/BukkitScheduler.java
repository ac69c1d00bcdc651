// Stand-in for the Bukkit API: queues tasks that the stand-in server runs on its own thread after each console line.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<Runnable> queue = new ArrayList<Runnable>();
    
    public synchronized void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task) {
        queue.add(task);
    }
    
    public void tick() {
        List<Runnable> due;
        synchronized(this) {
            due = new ArrayList<Runnable>(queue);
            queue.clear();
        }
        for(Runnable task : due) {
            task.run();
        }
    }
}

// Stand-in for the Bukkit API: queues tasks that the stand-in server runs after each console line.
package org.bukkit.scheduler;

import java.util.*;

public class BukkitScheduler {
    private final List<Runnable> queue = new Vector<Runnable>();
    
    public void scheduleSyncDelayedTask(org.bukkit.plugin.java.JavaPlugin plugin, Runnable task) { queue.add(task); }
    
    public void tick() {
        while(!queue.isEmpty()) queue.remove(0).run();
    }
}

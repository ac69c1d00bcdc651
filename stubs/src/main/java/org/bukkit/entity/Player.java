// Stand-in for the Bukkit API: a player on the stand-in server, with the permissions it joined with.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;

public class Player implements org.bukkit.command.CommandSender {
    private final Server server;
    private final String name;
    private final Set<String> permissions = new HashSet<String>();
    private Location location = new Location(0, 0, 0);
    
    public Player(Server server, String name, List<String> permissions) {
        this.server = server;
        this.name = name;
        for(String p : permissions) this.permissions.add(p.toLowerCase());
    }
    
    public String getName() { return name; }
    public String getDisplayName() { return name; }
    public Location getLocation() { return location; }
    public void teleport(Location location) { this.location = location; }
    /**
     * Only the permissions given at join count, in any case; Bukkit also grants operators any
     * permission left undefined, which this stub does not.
     */
    public boolean hasPermission(String p) { return permissions.contains(p.toLowerCase()); }
    public void sendMessage(String message) { server.out.println("[to "+name+"] "+message); }
    
    public void kickPlayer(String reason) {
        server.getOnlinePlayers().remove(this);
        server.out.println(name+" was kicked: "+reason);
    }
}

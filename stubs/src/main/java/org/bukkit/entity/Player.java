// Stand-in for the Bukkit API: an online player of the stand-in server, with the permissions given when it joined.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final Server server;
    private final String name;
    private final Set<String> permissions = new HashSet<String>();
    private Location location = new Location(0, 0, 0);
    
    public Player(Server server, String name, List<String> permissions) {
        this.server = server;
        this.name = name;
        for(String permission : permissions) {
            this.permissions.add(permission.toLowerCase());
        }
    }
    
    public String getName() { return name; }
    public String getDisplayName() { return name; }
    public Location getLocation() { return location; }
    public void teleport(Location location) { this.location = location; }
    
    public boolean hasPermission(String permission) {
        return permissions.contains(permission.toLowerCase());
    }
    
    public void sendMessage(String message) {
        server.out.println("[to "+name+"] "+message);
    }
    
    public void kickPlayer(String reason) {
        server.getOnlinePlayers().remove(this);
        server.out.println(name+" was kicked: "+reason);
    }
}

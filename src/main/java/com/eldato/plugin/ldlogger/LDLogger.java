/*
 * Watches block breaks and chat from logged players: breaking a configured ore reports it to staff
 * and then mutes further reports for that player for a timeout, and a message judged as shouting
 * is either lowercased or gets the player kicked. Settings live in static fields shared with
 * Utility, TimeoutThread and KickPlayerThread. Utility.pullSettingsFromConfig fills these fields
 * on enable and on the "ldlogger reload" command. onEnable must run first because Utility reaches
 * the server and logger through the static plugin and server fields.
 */
package com.eldato.plugin.ldlogger;

import java.util.List;
import java.util.Vector;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class LDLogger extends JavaPlugin implements Listener {
    
    /**
     * When true, players with the staff permission are also logged (see Utility.logPlayer).
     */
    protected static boolean logStaff = false;
    
    /**
     * Both are set in onEnable, and every Utility helper dereferences them, so none of those
     * helpers works before the plugin is enabled.
     */
    protected static LDLogger plugin;
    protected static Server server;
    
    /**
     * Not read from config; at 2 minutes TimeoutThread sleeps 60000 * 2 = 120000 ms.
     */
    private static double oreTimeoutInMinutes = 2;
    
    protected static boolean xrayInformPlayers = false;
    /**
     * Rebuilt from the xray.options flags on each settings load.
     */
    protected static Vector<Material> loggedBlocks = new Vector<Material>();
    
    //Players recently logged; skipped until their timeout ends
    protected static Vector<String> tempIgnoreList = new Vector<String>();
    
    //Shouting settings
    protected static int shoutingMinChars = 10;
    /**
     * A message counts as shouting only when its capital share is strictly above this ratio.
     */
    protected static double shoutingMinRatio = 0.70;
    /**
     * Each entry is used as a regular expression in Utility.isShouting, and the list is replaced
     * wholesale by the config list on load.
     */
    protected static List<String> shoutingIgnoredWords = new Vector<String>();
    /**
     * When false, a shouting message is lowercased instead of the player being kicked.
     */
    protected static boolean kickPlayer = false;
    protected static String shoutingKickMessage = "Shouting. Don't use CAPS.";
    protected static boolean cancelChatEvent = true;
    
    public void removeFromIgnoreList(Player plr) {
        tempIgnoreList.remove(plr.getName());
    }
    
    /**
     * The plugin and server fields are assigned before anything else because
     * pullSettingsFromConfig and the event handlers read them.
     */
    public void onEnable() {
        plugin = this;
        server = getServer();
        
        //events
        getServer().getPluginManager().registerEvents(this, this);
        
        //default config
        getConfig().options().copyDefaults(true);
        // Keys missing from the config file are filled from the bundled defaults and written back
        // before the settings are read into the static fields.
        saveConfig();
        
        //load settings into "globals"
        Utility.pullSettingsFromConfig();
    }
    
    public void onDisable() {
        
    }
    
    @EventHandler
    public void onBlockBreak(BlockBreakEvent ev) {
        // The enabled flag is read from the live config on every break rather than cached.
        if(getConfig().getBoolean("xray.enabled")) {
            String plrName = ev.getPlayer().getName();
            Block blk = ev.getBlock();
            
            if(Utility.logPlayer(ev.getPlayer())) {
                if(loggedBlocks.contains(blk.getType())) {
                    // Limits reports to one per player per timeout: a vein of 8 diamond ores mined
                    // within 2 minutes gives a single report.
                    if(!tempIgnoreList.contains(plrName)) {
                        String bType = blk.getType().toString();
                        // These are the player's own block coordinates, not the broken block's.
                        int pX = ev.getPlayer().getLocation().getBlockX();
                        int pY = ev.getPlayer().getLocation().getBlockY();
                        int pZ = ev.getPlayer().getLocation().getBlockZ();
                        
                        if(xrayInformPlayers) {
                            Utility.sendToPlayers(plrName+" found "+bType);
                        }
                        Utility.sendToStaff(plrName+" found "+bType+": "+pX+","+pY+","+pZ);
                        
                        // The name is added before the timeout thread starts; that thread removes
                        // it once it has slept.
                        tempIgnoreList.add(plrName);
                        new TimeoutThread(plrName, oreTimeoutInMinutes).start();
                    }
                }
            }
        }
    }
    
    @EventHandler
    public void onAsyncChatEvent(AsyncPlayerChatEvent ev) {
        if(getConfig().getBoolean("shouting.enabled")) {
            Player plr = ev.getPlayer();
            String msg = ev.getMessage();
            
            // Only players chosen by Utility.logPlayer are checked, so staff and admins are
            // normally exempt.
            if(Utility.logPlayer(plr)) {
                if(Utility.isShouting(msg)) {
                    if(kickPlayer) {
                        // Cancelling stops the shouted message from being broadcast before the
                        // kick.
                        if(cancelChatEvent) {
                            ev.setCancelled(true);
                        }
                        // This handler can run off the main thread, so the kick is handed to the
                        // scheduler to run on the server thread. KickPlayerThread is used only as
                        // a Runnable and is never started as a thread.
                        server.getScheduler().scheduleSyncDelayedTask(this, new KickPlayerThread(plr, shoutingKickMessage));
                        Utility.sendToStaff("Kicking "+plr.getName()+" for excessive shouting: '"+msg+"'");
                    } else {
                        // The whole message is lowercased, including any names in it, and it is
                        // still delivered.
                        ev.setMessage(ev.getMessage().toLowerCase());
                    }
                }
            }
        }
    }
    
    /**
     * Handles only "/ldlogger reload"; any other arguments return false, so Bukkit shows the
     * command's usage.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(cmd.getName().equalsIgnoreCase("ldlogger")) {
            
            if(args.length == 1 && args[0].equalsIgnoreCase("reload")) {
                reloadConfig();
                // reloadConfig only re-reads the file; without this call the cached static
                // settings would stay stale, and only the live enabled flags would change.
                Utility.pullSettingsFromConfig();
                sender.sendMessage("Config reloaded.");
                return true;
            }
            
        }
        
        return false;
    }

}

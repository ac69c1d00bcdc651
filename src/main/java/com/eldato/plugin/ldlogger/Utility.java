/*
 * Holds static helpers for LDLogger: sending messages to all players or only staff, deciding
 * whether a player is logged, detecting shouting, and copying config values into LDLogger's static
 * fields. Every helper reads LDLogger.server or LDLogger.plugin, so they need onEnable to have
 * run.
 */
package com.eldato.plugin.ldlogger;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class Utility {
    
    /**
     * Sends to every online player in dark red and also writes the plain text to the console log.
     */
    protected static void sendToPlayers(String message) {
        for(Player p : LDLogger.server.getOnlinePlayers()) {
            p.sendMessage(ChatColor.DARK_RED+message);
        }
        LDLogger.plugin.getLogger().info(message);
    }
    
    protected static void sendToStaff(String message) {
        for(Player p : LDLogger.server.getOnlinePlayers()) {
            // Either the staff or the admin permission counts as staff.
            if(p.hasPermission("LDLogger.staff") || p.hasPermission("LDLogger.admin")) {
                p.sendMessage(ChatColor.DARK_RED+"LDLogger: "+ChatColor.GRAY+message);
            }
        }
        LDLogger.plugin.getLogger().info(message);
    }
    
    /**
     * A player with the log permission is logged unless they also hold staff or admin. For
     * example, log plus staff with logStaff false gives false. An admin is logged only if they
     * also hold staff and logStaff is set.
     */
    protected static boolean logPlayer(Player plr) {
        
        if (plr.hasPermission("LDLogger.log") && !plr.hasPermission("LDLogger.staff") && !plr.hasPermission("LDLogger.admin")) {
            return true;
        } else if (plr.hasPermission("LDLogger.staff") && LDLogger.logStaff) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Strips player names, coordinate labels and ignored words, then reports shouting when what
     * remains is long enough and its share of capital letters exceeds the configured ratio.
     */
    protected static boolean isShouting(String message) {
        
        //strip online player names so they don't count as caps
        for(Player p : LDLogger.server.getOnlinePlayers()) {
            // Names are removed so that a capitalised player name does not raise the capital
            // count.
            message = message.replace(p.getName(), "");
            message = message.replace(p.getDisplayName(), "");
            
            //also strip display names without their leading "~"
            if(p.getDisplayName().startsWith("~")) {
                message = message.replace(p.getDisplayName().substring(1), "");
            }
            
            //coordinate labels
            message = message.replaceAll("X:", "");
            message = message.replaceAll("Y:", "");
            message = message.replaceAll("Z:", "");
            message = message.replaceAll(" X ", "");
            message = message.replaceAll(" Y ", "");
            message = message.replaceAll(" Z ", "");
        }
        
        //words to ignore
        for(String wordToIgnore : LDLogger.shoutingIgnoredWords) {
            // Matching is case-sensitive and regex-based, so an entry containing regex
            // metacharacters matches as a pattern.
            message = message.replaceAll(wordToIgnore, "");
        }
        
        // The length check runs after stripping and counts every remaining character, including
        // spaces and digits.
        if(message != null && message.length() >= LDLogger.shoutingMinChars) {
            
            //calculate % of message that is in CAPS
            int caps = 0;
            int letters = 0;
            for(int i=0; i<message.length(); i++) {
                // Only ASCII letters are counted; accented and other letters are skipped.
                if((message.charAt(i) + "").matches("[a-zA-Z]")) {
                    letters++;
                    if(message.charAt(i) == Character.toUpperCase(message.charAt(i)))
                        caps++;
                }
            }
            
            // Example: "HELLO THERE everyone" has 20 characters and 18 letters, 10 of them
            // capitals, so 10/18 ≈ 0.56 is not above 0.70. With no letters at all, 0/0 gives NaN,
            // the comparison is false, and the message is not shouting.
            if(((double)caps/letters) > LDLogger.shoutingMinRatio) {
                return true;
            }
            
        }
        
        return false;
    }
    
    @SuppressWarnings("unchecked")
    protected static void pullSettingsFromConfig() {
        LDLogger.logStaff = LDLogger.plugin.getConfig().getBoolean("general.log-staff");
        
        //xray
        LDLogger.xrayInformPlayers = LDLogger.plugin.getConfig().getBoolean("xray.options.inform-players");
        // The list is cleared first so that reloads neither duplicate ores nor keep ores that have
        // since been disabled.
        LDLogger.loggedBlocks.clear();
        if(LDLogger.plugin.getConfig().getBoolean("xray.options.diamond")) {
            LDLogger.loggedBlocks.add(Material.DIAMOND_ORE);
        }
        if(LDLogger.plugin.getConfig().getBoolean("xray.options.emerald")) {
            LDLogger.loggedBlocks.add(Material.EMERALD_ORE);
        }
        if(LDLogger.plugin.getConfig().getBoolean("xray.options.gold")) {
            LDLogger.loggedBlocks.add(Material.GOLD_ORE);
        }
        
        //shouting
        LDLogger.shoutingMinChars = LDLogger.plugin.getConfig().getInt("shouting.options.min-chars");
        LDLogger.shoutingMinRatio = LDLogger.plugin.getConfig().getDouble("shouting.options.min-ratio");
        LDLogger.shoutingIgnoredWords = (List<String>) LDLogger.plugin.getConfig().getList("shouting.options.ignored");
        LDLogger.kickPlayer = LDLogger.plugin.getConfig().getBoolean("shouting.options.kick-player");
        LDLogger.shoutingKickMessage = LDLogger.plugin.getConfig().getString("shouting.options.kick-message");
        LDLogger.cancelChatEvent = LDLogger.plugin.getConfig().getBoolean("shouting.options.kick-cancel-chat");
    }
    
}

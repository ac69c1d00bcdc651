/*
 * Runs on the server's main thread when the chat handler schedules it, announcing a player's kick
 * to everyone and then kicking them.
 */
package com.eldato.plugin.ldlogger;

import org.bukkit.entity.Player;

public class KickPlayerThread extends Thread {
    private Player plr;
    private String reason;
    
    public KickPlayerThread(Player plr, String reason) {
        this.plr = plr;
        this.reason = reason;
    }
    
    public void run() {
        Utility.sendToPlayers(plr.getDisplayName()+" has been kicked: '"+reason+"'");
        plr.kickPlayer(reason);
    }
    
}

/*
 * A background thread that waits the given number of minutes and then clears the player from
 * LDLogger's ore-report ignore list.
 */
package com.eldato.plugin.ldlogger;

public class TimeoutThread extends Thread {
    private String plrName;
    private double minutes;
    
    public TimeoutThread(String plrName, double minutes) {
        this.plrName = plrName;
        this.minutes = minutes;
    }
    
    public void run() {
        // An interrupt ends the sleep early, but the name is still removed.
        try { Thread.sleep((long)(60000.0*minutes)); } catch (InterruptedException ex) { }
        LDLogger.tempIgnoreList.remove(plrName);
    }
    
}

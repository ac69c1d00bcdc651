// Stand-in for the Bukkit API: colours print as the game's colour codes.
package org.bukkit;

public enum ChatColor {
    DARK_RED('4'), GRAY('7');
    private final char code;
    ChatColor(char code) { this.code = code; }
    public String toString() { return "\u00a7"+code; }
}

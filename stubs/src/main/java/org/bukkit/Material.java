// Stand-in for the Bukkit API: the ores the plug-in names, and STONE.
package org.bukkit;

public enum Material { STONE, DIAMOND_ORE, EMERALD_ORE, GOLD_ORE }

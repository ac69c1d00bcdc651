// Stand-in for the Bukkit API: the block types the plug-in names, and STONE as an ordinary block.
package org.bukkit;

public enum Material {
    STONE, DIAMOND_ORE, EMERALD_ORE, GOLD_ORE
}

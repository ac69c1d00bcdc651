// Stand-in for the Bukkit API: a block.
package org.bukkit.block;

public class Block {
    private final org.bukkit.Material type;
    public Block(org.bukkit.Material type) { this.type = type; }
    public org.bukkit.Material getType() { return type; }
}

// Stand-in for Bukkit's Location (Bukkit is served by no registry reached here).
package org.bukkit;

import org.bukkit.block.Block;

/**
 * Unlike Bukkit's Location, this keeps no yaw or pitch and compares by identity, not by
 * coordinates.
 */
public class Location {
    private final World world;
    private final double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() { return world; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public Block getBlock() {
        return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    @Override
    public String toString() {
        return world.getName() + " " + x + " " + y + " " + z;
    }
}

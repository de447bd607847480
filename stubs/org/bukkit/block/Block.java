// Stand-in for Bukkit's Block (Bukkit is served by no registry reached here): a place in a World.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public int getTypeId() {
        return world.getTypeIdAt(x, y, z);
    }

    public boolean setTypeId(int type) {
        world.setTypeIdAt(x, y, z, type);
        return true;
    }
}

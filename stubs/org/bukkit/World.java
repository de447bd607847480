// Stand-in for Bukkit's World (Bukkit is served by no registry reached here): a flat in-memory world,
// bedrock at y 0, stone, dirt, grass at 63 and air above, with every changed block kept in a map.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
    private final String name;
    private final Map<String, Integer> changed = new HashMap<String, Integer>();

    public World(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public Location getSpawnLocation() {
        return new Location(this, 0, 64, 0);
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public int getTypeIdAt(int x, int y, int z) {
        Integer id = changed.get(x + "," + y + "," + z);
        if (id != null) return id;
        if (y == 0) return 7;
        if (y < 60) return 1;
        if (y < 63) return 3;
        return y == 63 ? 2 : 0;
    }

    public void setTypeIdAt(int x, int y, int z, int id) {
        changed.put(x + "," + y + "," + z, id);
    }
}

// Stand-in for Bukkit's TNTPrimed (Bukkit is served by no registry reached here): lit TNT.
package org.bukkit.entity;

import org.bukkit.Location;

public class TNTPrimed extends Entity {
    public TNTPrimed(Location location) {
        super(location);
    }
}

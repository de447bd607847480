// Stand-in for Bukkit's Entity (Bukkit is served by no registry reached here): something at a location.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private Location location;

    public Entity(Location location) {
        this.location = location;
    }

    public Location getLocation() { return location; }
    public World getWorld() { return location.getWorld(); }

    /** Moves the entity without an event (the host's own moves). */
    public void setLocation(Location location) {
        this.location = location;
    }
}

// Stand-in for Bukkit's Player (Bukkit is served by no registry reached here): the members the plug-in
// calls. The host's player (org.bukkit.host.HostPlayer) implements it.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {
    String getName();
    String getDisplayName();
    boolean isOp();
    Location getLocation();
    World getWorld();
    /** Fires PlayerTeleportEvent; a cancelled teleport leaves the player where it is. */
    boolean teleport(Location location);
    int getHealth();
    void setHealth(int health);
    int getFireTicks();
    void setFireTicks(int ticks);
    PlayerInventory getInventory();
    Player getKiller();
    EntityDamageEvent getLastDamageCause();
}

// Stand-in for Bukkit's PlayerTeleportEvent (Bukkit is served by no registry reached here).
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerTeleportEvent extends PlayerMoveEvent {
    public PlayerTeleportEvent(Player player, Location from, Location to) {
        super(player, from, to);
    }
}

// Stand-in for Bukkit's PlayerQuitEvent (Bukkit is served by no registry reached here).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
    public PlayerQuitEvent(Player player) {
        super(player);
    }
}

// Stand-in for Spout's SpoutPlayer (Spout is served by no registry reached here): a player with a screen.
package org.getspout.spoutapi.player;

import org.bukkit.entity.Player;
import org.getspout.spoutapi.gui.InGameHUD;

public class SpoutPlayer {
    private final Player player;

    public SpoutPlayer(Player player) {
        this.player = player;
    }

    public InGameHUD getMainScreen() {
        return new InGameHUD(player);
    }
}

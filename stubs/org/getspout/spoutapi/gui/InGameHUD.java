// Stand-in for Spout's in-game screen (Spout is served by no registry reached here): a popup attached to
// it shows each of its labels to the player, as "[Popup] text".
package org.getspout.spoutapi.gui;

import org.bukkit.entity.Player;

public class InGameHUD {
    private final Player player;

    public InGameHUD(Player player) {
        this.player = player;
    }

    public boolean attachPopupScreen(GenericPopup popup) {
        for (GenericLabel label : popup.labels) player.sendMessage("[Popup] " + label.getText());
        return true;
    }
}

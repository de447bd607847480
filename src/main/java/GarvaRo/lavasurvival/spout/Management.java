/*
 * Shows a player a Spout popup listing every arena of LavaSurvival.arenaList as one label with its
 * active state and game mode.
 */
package GarvaRo.lavasurvival.spout;

import GarvaRo.lavasurvival.Arena;

import bukkit.GarvaRo.lavasurvival.LavaSurvival;

import org.bukkit.entity.Player;
import org.getspout.spoutapi.SpoutManager;
import org.getspout.spoutapi.gui.GenericLabel;
import org.getspout.spoutapi.gui.GenericPopup;

/**
 * The Spout windows: a popup with a label per arena.
 */
public class Management {
	
	LavaSurvival plugin;
	
	public Management(LavaSurvival instance){
		this.plugin = instance;
	}
	
	public void openSpoutWindows(Player p){
		GenericPopup popup = new GenericPopup();
		// Labels follow arenaList order; isActive looks the arena up in activeArenaList, so an
		// active arena in no round reads "a: active, game mode none".
		for (Arena a : LavaSurvival.arenaList)
			popup.attachWidget(plugin, new GenericLabel(a.getName() + ": " + (a.isActive() ? "active" : "inactive") + ", game mode " + a.getGameMode()));
		SpoutManager.getPlayer(p).getMainScreen().attachPopupScreen(popup);
	}
}

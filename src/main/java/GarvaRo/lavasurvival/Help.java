/*
 * Sends the player one gray chat line per entry of Commands, in their listed order, each prefixed
 * with "Command: ".
 */
package GarvaRo.lavasurvival;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * /ls help: every command with its usage.
 */
public class Help {
	
	/**
	 * The order here is the order shown; ArenaTest looks for the join usage and for "dm|tdm"
	 * inside the start line.
	 */
	static final String[] Commands = {
		"/ls area [height] [length] [arena name]",
		"/ls area save",
		"/ls edit [arena name]",
		"/ls activate [arena name]",
		"/ls deactivate <arena name>",
		"/ls list",
		"/ls info <arena name>",
		"/ls join [arena name] <here>",
		"/ls leave <spawn>",
		"/ls start [normal|fastest|strongest|agilest|push|spleef|dm|tdm] <delay>",
		"/ls w | t | l | tnt (waterboy, toolboy, lazuliboy, tntboy in fastest)",
		"/ls check",
		"/ls remove",
		"/ls stop",
		"/ls refresh",
		"/ls reset",
		"/ls spout",
		"/ls help"
	};
	
	Player player;
	
	public Help(Player player, String[] args){
		this.player = player;
	}
	
	public void Exe(){
		for (String command : Commands) player.sendMessage(ChatColor.GRAY + "Command: " + command);
	}
}

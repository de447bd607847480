/*
 * Reports an arena's name, active state, game mode, size and player lists to the asking player,
 * choosing the arena by name or, with no name, by the player's selection.
 */
package GarvaRo.lavasurvival;

import bukkit.GarvaRo.lavasurvival.LavaSurvival;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * /ls info [arena name]: the facts of that arena, or else of the player's selected one.
 */
public class Info {
	
	Player player;
	String[] args;
	
	public Info(Player player, String[] args){
		this.player = player;
		this.args = args;
	}
	
	public void Exe(){
		// args[0] is the sub-command itself, so a name is present only from two words on; "/ls
		// info" alone falls back to the selection.
		Arena a = args.length > 1 ? LavaSurvival.getArena(args[1]) : LavaSurvival.getArenaToEdit(player);
		
		if (a == null)
		{
			player.sendMessage(ChatColor.GRAY + "Could not find an arena with this name, please check the list.");
			player.sendMessage(ChatColor.GRAY + "Command: /ls list");
			return;
		}
		
		player.sendMessage(ChatColor.GRAY + "Arena: " + a.getName() + (a.isActive() ? " (active)" : " (inactive)"));
		player.sendMessage(ChatColor.GRAY + "Game mode: " + a.getGameMode());
		player.sendMessage(ChatColor.GRAY + "Height: " + a.getHeight() + ", length: " + a.getLength());
		player.sendMessage(ChatColor.GRAY + "Players: " + Names(a.getPlayers()));
		player.sendMessage(ChatColor.GRAY + "In the lobby: " + Names(a.getInLobby()));
	}
	
	/**
	 * Joins names with ", " and gives "none" for an empty list; players A then B yield "A, B".
	 */
	static String Names(java.util.List<Player> players){
		StringBuilder names = new StringBuilder();
		for (Player p : players) names.append(names.length() > 0 ? ", " : "").append(p.getName());
		return names.length() > 0 ? names.toString() : "none";
	}
}

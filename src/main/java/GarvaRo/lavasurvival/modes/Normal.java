package GarvaRo.lavasurvival.modes;

import GarvaRo.lavasurvival.Arena;
import GarvaRo.lavasurvival.Functions;
import GarvaRo.lavasurvival.Random_Spawn;

import bukkit.GarvaRo.lavasurvival.LavaSurvival;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Normal round, run by LavaSurvival every 18 ticks from tick 400. Its first run hands over to
 * Random_Spawn and, with Air_To_Lava, starts the rising lava; each later run ends the round when nobody
 * is left out of the lobby, or one is left of a round that started with more than one player.
 */
public class Normal implements Runnable {
	
	Functions fct;
	LavaSurvival plugin;
	Arena arena;
	boolean Air_To_Lava, started = false;
	float factor;
	int Level = 0, starters;
	
	public Normal(Functions fct, LavaSurvival instance, Arena arena, boolean Air_To_Lava, String Difficulty, Player starter){
		this.fct = fct;
		this.plugin = instance;
		this.arena = arena;
		this.Air_To_Lava = Air_To_Lava;
		this.factor = Functions.Factor(Difficulty);
		plugin.getServer().broadcastMessage(ChatColor.GRAY + "The game starts in 20 seconds.");
	}
	
	public void run(){
		if (!started)
		{
			started = true;
			starters = arena.getPlayers().size();
			new Random_Spawn(fct, arena, plugin).run();
			if (Air_To_Lava)
				plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Lava_Raise(), (long) (300 * factor), (long) (300 * factor));
			return;
		}
		
		int left = 0;
		Player winner = null;
		for (Player p : arena.getPlayers())
		{
			if (!arena.getInLobby().contains(p))
			{
				left++;
				winner = p;
			}
		}
		if (left == 0 || (left == 1 && starters > 1))
			End_Round(plugin, arena, winner);
	}
	
	/**
	 * One more layer of the field, from the arena's y up to height-6, turns from air to lava.
	 */
	private class Lava_Raise implements Runnable {
		public void run(){
			for (Block bl : fct.Layer(arena.getY() + Level, 0))
			{
				if (bl.getTypeId() == 0) bl.setTypeId(10);
			}
			if (arena.getY() + Level < arena.getHeight() - 6) Level++;
		}
	}
	
	/**
	 * The end of a round, in the order of DM's Player_Check: the winner (null when nobody survived) is
	 * announced, put on the lobby spot, scored and paid, and the arena is ready again with its field back.
	 */
	public static void End_Round(LavaSurvival plugin, Arena arena, Player winner){
		plugin.getServer().getScheduler().cancelTasks(plugin);
		arena.setBlockTP(false);
		if (winner == null)
			plugin.getServer().broadcastMessage(ChatColor.GRAY + "Nobody survived the lava.");
		else
		{
			plugin.getServer().broadcastMessage(ChatColor.GREEN + "WE HAVE A WINNER !!!");
			plugin.getServer().broadcastMessage(ChatColor.RED + winner.getDisplayName() + ChatColor.YELLOW + " has survived the lava.");
			plugin.getServer().broadcastMessage(ChatColor.GRAY + "Congratulations " + winner.getDisplayName() + " ;)");
			int center_x = (int) (arena.getX() - 2 + arena.getLength() * 0.5);
			int center_z = (int) (arena.getZ() - 1 + arena.getLength() * 0.5);
			winner.teleport(new Location(arena.getWorld(), center_x, arena.getHeight() + 4, center_z));
			LavaSurvival.scores.Add_Score(winner);
			plugin.addMoney(winner);
			Functions.No_Fire(plugin, winner);
		}
		arena.setJoinReady(true);
		arena.setStartReady(true);
		arena.setGameMode("none");
		arena.getVolumeFile().Restore(arena.getWorld());
	}
}

package GarvaRo.lavasurvival.modes;

import GarvaRo.lavasurvival.Arena;
import GarvaRo.lavasurvival.Functions;
import GarvaRo.lavasurvival.Random_Spawn;

import bukkit.GarvaRo.lavasurvival.LavaSurvival;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Push round: a lava layer at the arena's y around a dirt middle. The players get lives, which the
 * damage handler counts down, and sticks that bring them back to the ground found from Anker.
 */
public class Push {
	
	public static HashMap<Player, Integer> lives = new HashMap<Player, Integer>();
	public static Location Anker;
	
	public Push(Functions fct, LavaSurvival instance, final Arena arena, String Difficulty){
		final int count = (int) (10 * Functions.Factor(Difficulty));
		Anker = fct.Centre();
		for (Block bl : fct.Layer(arena.getY(), 0)) bl.setTypeId(10);
		for (Block bl : fct.Layer(arena.getY(), arena.getLength() / 4)) bl.setTypeId(3);
		
		Start(instance, arena, new Runnable() {
			public void run() {
				for (Player p : arena.getPlayers())
				{
					lives.put(p, count);
					p.getInventory().setItem(p.getInventory().firstEmpty(), new ItemStack(280, 3));
				}
			}
		});
	}
	
	/**
	 * At tick 400 joining closes, the players are moved in and handOut (if any) runs; from tick 500 a
	 * check every 60 ticks ends the round when one player is left in the arena.
	 */
	static void Start(final LavaSurvival plugin, final Arena arena, final Runnable handOut){
		plugin.getServer().broadcastMessage(ChatColor.GRAY + "The game starts in 20 seconds.");
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				arena.setJoinReady(false);
				new Random_Spawn(arena.getFct(), arena, plugin).Players_Teleport(arena.getPlayers());
				if (handOut != null) handOut.run();
			}
		}, 400);
		plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			public void run() {
				if (arena.getPlayers().size() <= 1)
					Normal.End_Round(plugin, arena, arena.getPlayers().isEmpty() ? null : arena.getPlayers().get(0));
			}
		}, 500, 60);
	}
}

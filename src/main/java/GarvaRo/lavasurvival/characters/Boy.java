package GarvaRo.lavasurvival.characters;

import GarvaRo.lavasurvival.Arena;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * A character chosen in fastest mode: each run gives its player its items again (type, amount pairs)
 * while the player is in the arena and not in its lobby.
 */
public class Boy implements Runnable {
	
	Player player;
	Arena arena;
	int[] items;
	
	Boy(Player player, Arena arena, int... items){
		this.player = player;
		this.arena = arena;
		this.items = items;
	}
	
	public void run(){
		if (arena.getPlayers().contains(player) && !arena.getInLobby().contains(player))
		{
			for (int i = 0; i < items.length; i += 2)
				player.getInventory().setItem(player.getInventory().firstEmpty(), new ItemStack(items[i], items[i + 1]));
		}
	}
}

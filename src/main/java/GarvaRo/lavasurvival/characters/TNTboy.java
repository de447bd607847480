/*
 * Boy whose each run hands out one stack: type 46, amount 3.
 */
package GarvaRo.lavasurvival.characters;

import GarvaRo.lavasurvival.Arena;

import org.bukkit.entity.Player;

/**
 * Three TNT.
 */
public class TNTboy extends Boy {
	
	public TNTboy(Player player, Arena arena){
		super(player, arena, 46, 3);
	}
}

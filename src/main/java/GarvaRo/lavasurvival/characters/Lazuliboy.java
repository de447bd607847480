/*
 * Boy whose each run hands out one stack: type 22, amount 5.
 */
package GarvaRo.lavasurvival.characters;

import GarvaRo.lavasurvival.Arena;

import org.bukkit.entity.Player;

/**
 * Five lapis blocks.
 */
public class Lazuliboy extends Boy {
	
	public Lazuliboy(Player player, Arena arena){
		super(player, arena, 22, 5);
	}
}

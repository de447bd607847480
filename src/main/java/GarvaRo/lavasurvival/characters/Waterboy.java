/*
 * Boy handing out per run type 9 amount 3, then type 325 amount 1.
 */
package GarvaRo.lavasurvival.characters;

import GarvaRo.lavasurvival.Arena;

import org.bukkit.entity.Player;

/**
 * Water and a bucket.
 */
public class Waterboy extends Boy {
	
	public Waterboy(Player player, Arena arena){
		super(player, arena, 9, 3, 325, 1);
	}
}

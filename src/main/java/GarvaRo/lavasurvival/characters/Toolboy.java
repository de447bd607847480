package GarvaRo.lavasurvival.characters;

import GarvaRo.lavasurvival.Arena;

import org.bukkit.entity.Player;

/**
 * A shovel and a pickaxe.
 */
public class Toolboy extends Boy {
	
	public Toolboy(Player player, Arena arena){
		super(player, arena, 273, 1, 270, 1);
	}
}

package GarvaRo.lavasurvival.modes;

import GarvaRo.lavasurvival.Arena;
import GarvaRo.lavasurvival.Functions;

import bukkit.GarvaRo.lavasurvival.LavaSurvival;

import org.bukkit.entity.Player;

/**
 * A normal round without rising lava; what else differs stands in Random_Spawn.
 */
public class Agilest extends Normal {
	
	public Agilest(Functions fct, LavaSurvival instance, Arena arena, String Difficulty, Player starter){
		super(fct, instance, arena, false, Difficulty, starter);
	}
}

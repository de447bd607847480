package GarvaRo.lavasurvival.modes;

import GarvaRo.lavasurvival.Arena;
import GarvaRo.lavasurvival.Functions;

import bukkit.GarvaRo.lavasurvival.LavaSurvival;

import org.bukkit.entity.Player;

/**
 * A normal round under its own game mode name; what differs stands in LavaSurvival and Random_Spawn.
 */
public class Fastest extends Normal {
	
	public Fastest(Functions fct, LavaSurvival instance, Arena arena, boolean Air_To_Lava, String Difficulty, Player starter){
		super(fct, instance, arena, Air_To_Lava, Difficulty, starter);
	}
}

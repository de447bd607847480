package GarvaRo.lavasurvival.modes;

import GarvaRo.lavasurvival.Arena;
import GarvaRo.lavasurvival.Functions;

import bukkit.GarvaRo.lavasurvival.LavaSurvival;

import org.bukkit.block.Block;

/**
 * Spleef round: a floor of Spleef_Typ two blocks over a lava layer at the arena's y; it then runs as
 * Push does, without lives or sticks.
 */
public class Spleef {
	
	public Spleef(Functions fct, LavaSurvival instance, Arena arena){
		for (Block bl : fct.Layer(arena.getY(), 0)) bl.setTypeId(10);
		for (Block bl : fct.Layer(arena.getY() + 2, 0)) bl.setTypeId(LavaSurvival.Spleef_Typ);
		Push.Start(instance, arena, null);
	}
}

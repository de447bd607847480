package GarvaRo.lavasurvival;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * The saved border ring of an arena, or, for DM and TDM, its saved field; Reset_Volume puts either back.
 */
public class Volume_Border_File extends Volume_File {
	
	public Volume_Border_File(String path){
		super(path);
	}
	
	/**
	 * Saves the ring around the field, y 0 to h, then builds it of type.
	 */
	public void Draw_Border(Player p, int x, int z, int h, int l, int type){
		Save(p.getWorld(), x, z, h, l, true);
		for (Block bl : Blocks(p.getWorld(), x, z, 0, h, l, true)) bl.setTypeId(type);
	}
	
	public void Reset_Volume_Border(Player p){
		Reset_Volume(p);
	}
	
	public void DM_saveField(World world, int x, int z, int h, int l){
		Save(world, x, z, h, l, false);
	}
	
	public void TDM_saveField(World world, int x, int z, int h, int l){
		DM_saveField(world, x, z, h, l);
	}
	
	public void DM_Refresh(World world, int x, int z, int h, int l){
		Restore(world);
	}
	
	public void TDM_Refresh(World world, int x, int z, int h, int l){
		Restore(world);
	}
}

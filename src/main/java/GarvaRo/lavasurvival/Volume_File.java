package GarvaRo.lavasurvival;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * A saved volume: a line with the arena's x, z, height and length and whether it is the border ring,
 * then the type id of each block of the field square (or ring) from y 0 to the height.
 */
public class Volume_File extends File {
	
	public Volume_File(String path){
		super(path);
	}
	
	public void Save_Volume(Player p, int x, int z, int height, int length){
		Save(p.getWorld(), x, z, height, length, false);
	}
	
	public void Reset_Volume(Player p){
		if (!exists())
			p.sendMessage(ChatColor.GRAY + "There is no saved volume for this arena.");
		else
			Restore(p.getWorld());
	}
	
	/**
	 * The blocks from fromY to toY of the field square, length x length from (x-2, z-1), or with ring
	 * of the border ring one block around it.
	 */
	public static List<Block> Blocks(World world, int x, int z, int fromY, int toY, int length, boolean ring){
		List<Block> blocks = new ArrayList<Block>();
		for (int i = x - 3; i <= x - 2 + length; i++) {
			for (int k = z - 2; k <= z - 1 + length; k++) {
				boolean edge = i == x - 3 || i == x - 2 + length || k == z - 2 || k == z - 1 + length;
				if (edge == ring) {
					for (int j = fromY; j <= toY; j++) blocks.add(world.getBlockAt(i, j, k));
				}
			}
		}
		return blocks;
	}
	
	void Save(World world, int x, int z, int height, int length, boolean ring){
		getParentFile().mkdirs();
		try {
			PrintWriter out = new PrintWriter(this);
			out.println(x + " " + z + " " + height + " " + length + " " + ring);
			for (Block bl : Blocks(world, x, z, 0, height, length, ring)) out.print(bl.getTypeId() + " ");
			out.close();
		} catch (IOException e) {
			System.out.println("[LavaSurvival] Could not save " + getPath() + ": " + e.getMessage());
		}
	}
	
	/**
	 * Puts back every block the file holds.
	 */
	public void Restore(World world){
		try {
			Scanner in = new Scanner(this);
			int x = in.nextInt(), z = in.nextInt(), height = in.nextInt(), length = in.nextInt();
			for (Block bl : Blocks(world, x, z, 0, height, length, in.nextBoolean())) bl.setTypeId(in.nextInt());
			in.close();
		} catch (IOException e) {
			System.out.println("[LavaSurvival] Could not read " + getPath() + ": " + e.getMessage());
		}
	}
}

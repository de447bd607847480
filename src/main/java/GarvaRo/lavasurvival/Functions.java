package GarvaRo.lavasurvival;

import bukkit.GarvaRo.lavasurvival.LavaSurvival;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * One per arena: the locations and inventories its players had before they joined, and the work done
 * on its field.
 */
public class Functions {
	
	Arena arena;
	HashMap<Player, Location> locations = new HashMap<Player, Location>();
	HashMap<Player, ItemStack[]> inventories = new HashMap<Player, ItemStack[]>();
	
	public Functions(Arena arena){
		this.arena = arena;
	}
	
	public void StorePlayerLocation(Player p){
		locations.put(p, p.getLocation());
	}
	
	public void StorePlayerInventory(Player p){
		inventories.put(p, p.getInventory().getContents());
	}
	
	public void RestorePlayerLocation(Player p){
		if (locations.containsKey(p)) p.teleport(locations.remove(p));
	}
	
	public void RestorePlayerInventory(Player p){
		if (inventories.containsKey(p)) p.getInventory().setContents(inventories.remove(p));
	}
	
	public boolean Check_Saved_Locs(Player p){
		return locations.containsKey(p);
	}
	
	public static void Clear_Inv(Player p){
		p.getInventory().clear();
	}
	
	/**
	 * Puts the player's fire out 5 ticks later, after the burning that lava or fire still sets.
	 */
	public static void No_Fire(LavaSurvival plugin, final Player p){
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				p.setFireTicks(0);
			}
		}, 5);
	}
	
	/**
	 * Goes down from loc to the first block that is not air and returns the block above it.
	 */
	public static Block findGround(Location loc){
		Block bl = loc.getBlock();
		while (bl.getY() > 0 && bl.getTypeId() == 0) bl = loc.getWorld().getBlockAt(bl.getX(), bl.getY() - 1, bl.getZ());
		return loc.getWorld().getBlockAt(bl.getX(), bl.getY() + 1, bl.getZ());
	}
	
	/**
	 * The field's centre at the arena height.
	 */
	public Location Centre(){
		return new Location(arena.getWorld(), arena.getX() - 2 + arena.getLength() / 2, arena.getHeight(), arena.getZ() - 1 + arena.getLength() / 2);
	}
	
	/**
	 * The ground at the field's centre, below the arena height.
	 */
	public Block findPlayerPoint(){
		return findGround(Centre());
	}
	
	/**
	 * One layer of the field at height y, inset by inset blocks on each side.
	 */
	public List<Block> Layer(int y, int inset){
		return Volume_File.Blocks(arena.getWorld(), arena.getX() + inset, arena.getZ() + inset, y, y, arena.getLength() - 2 * inset, false);
	}
	
	private List<Block> Lava(){
		List<Block> lava = new ArrayList<Block>();
		for (Block bl : Volume_File.Blocks(arena.getWorld(), arena.getX(), arena.getZ(), 0, arena.getHeight(), arena.getLength(), false)) {
			if (bl.getTypeId() == 10 || bl.getTypeId() == 11) lava.add(bl);
		}
		return lava;
	}
	
	public boolean Check_Underground(){
		return Lava().size() > 0;
	}
	
	public void Check_Underground(Player p){
		int count = Lava().size();
		if (count > 0)
			p.sendMessage(ChatColor.GRAY + "Found " + count + " lava blocks in the arena.");
		else
			p.sendMessage(ChatColor.GRAY + "There is no lava in the arena.");
	}
	
	public void Remove_Lava(){
		for (Block bl : Lava()) bl.setTypeId(0);
	}
	
	/**
	 * A glass floor over the field at height+3, under the lobby spot.
	 */
	public void Draw_Lobby(Player p){
		for (Block bl : Layer(arena.getHeight() + 3, 0)) bl.setTypeId(20);
	}
	
	/**
	 * Scales the modes' periods and lives: easy 1.3, normal 1, hard 0.7.
	 */
	public static float Factor(String Difficulty){
		if (Difficulty.equalsIgnoreCase("easy")) return 1.3F;
		if (Difficulty.equalsIgnoreCase("hard")) return 0.7F;
		return 1F;
	}
}

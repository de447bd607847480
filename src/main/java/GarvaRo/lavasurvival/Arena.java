package GarvaRo.lavasurvival;

import bukkit.GarvaRo.lavasurvival.LavaSurvival;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * One arena: its field square of length x length blocks from (X-2, Z-1), up to its height, its player
 * lists and the flags of its round.
 */
public class Arena {
	
	String name;
	int length, height, x, y, z;
	World world;
	Functions fct;
	Volume_File volumeFile;
	Volume_Border_File volumeBorderFile;
	boolean JoinReady = false, StartReady = false, BlockTP = false;
	String GameMode = "none";
	List<Player> players = new ArrayList<Player>();
	List<Player> inLobby = new ArrayList<Player>();
	List<Player> joinLater = new ArrayList<Player>();
	List<Player> canChoose = new ArrayList<Player>();
	List<Player> W_Boys = new ArrayList<Player>();
	List<Player> T_Boys = new ArrayList<Player>();
	List<Player> L_Boys = new ArrayList<Player>();
	List<Player> TNT_Boys = new ArrayList<Player>();
	
	public Arena(String name, int length, int height, int x, int y, int z, World world, LavaSurvival plugin){
		this.name = name;
		this.length = length;
		this.height = height;
		this.x = x;
		this.y = y;
		this.z = z;
		this.world = world;
		this.fct = new Functions(this);
		this.volumeFile = new Volume_File(plugin.getDataFolder().getPath() + "/dat/" + name + "_Volume.data");
		this.volumeBorderFile = new Volume_Border_File(plugin.getDataFolder().getPath() + "/dat/" + name + "_Border.data");
	}
	
	public String getName(){ return name; }
	public int getLength(){ return length; }
	public int getHeight(){ return height; }
	public int getX(){ return x; }
	public int getY(){ return y; }
	public int getZ(){ return z; }
	public World getWorld(){ return world; }
	public Functions getFct(){ return fct; }
	public Volume_File getVolumeFile(){ return volumeFile; }
	public Volume_Border_File getVolumeBorderFile(){ return volumeBorderFile; }
	
	public boolean getJoinReady(){ return JoinReady; }
	public void setJoinReady(boolean ready){ JoinReady = ready; }
	public boolean getStartReady(){ return StartReady; }
	public void setStartReady(boolean ready){ StartReady = ready; }
	public boolean getBlockTP(){ return BlockTP; }
	public void setBlockTP(boolean block){ BlockTP = block; }
	public String getGameMode(){ return GameMode; }
	public void setGameMode(String mode){ GameMode = mode; }
	
	public boolean isActive(){
		return LavaSurvival.activeArenaList.contains(this);
	}
	
	public List<Player> getPlayers(){ return players; }
	public void addPlayer(Player p){ players.add(p); }
	public void removePlayer(Player p){ players.remove(p); }
	public void clearPlayers(){ players.clear(); }
	
	/**
	 * The first player who is not in the lobby; the first player when all are.
	 */
	public Player getSurvivor(){
		for (Player p : players) if (!inLobby.contains(p)) return p;
		return players.get(0);
	}
	
	/**
	 * The live list: the damage handler adds to it directly.
	 */
	public List<Player> getInLobby(){ return inLobby; }
	public void addToLobby(Player p){ inLobby.add(p); }
	public void removeInLobby(Player p){ inLobby.remove(p); }
	public void clearLobby(){ inLobby.clear(); }
	
	public List<Player> getJoinLater(){ return joinLater; }
	public void addJoinLater(Player p){ joinLater.add(p); }
	public void clearJoinLater(){ joinLater.clear(); }
	
	public boolean canChoose(Player p){ return canChoose.contains(p); }
	public void addToCanChoose(Player p){ canChoose.add(p); }
	
	public List<Player> getW_Boys(){ return W_Boys; }
	public List<Player> getT_Boys(){ return T_Boys; }
	public List<Player> getL_Boys(){ return L_Boys; }
	public List<Player> getTNT_Boys(){ return TNT_Boys; }
	
	/**
	 * Puts p in the group of its character ("w", "t", "l" or "tnt"); p may then choose no other until
	 * the death handler lets it choose again.
	 */
	public void setPlayerType(Player p, String type){
		if (type.equals("w")) W_Boys.add(p);
		if (type.equals("t")) T_Boys.add(p);
		if (type.equals("l")) L_Boys.add(p);
		if (type.equals("tnt")) TNT_Boys.add(p);
		canChoose.remove(p);
	}
}

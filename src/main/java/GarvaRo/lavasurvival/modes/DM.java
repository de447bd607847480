/*
 * Runs a deathmatch round on one arena. The constructor saves the field's volume to a file and
 * resets kill and death counts, then schedules three tasks. The first is a delayed teleport. The
 * second is a repeating winner check. The third is a repeating lava raise, which later hands over
 * to a repeating shrink. Raise and shrink share the Level counter, so the shrink starts inset by
 * the height the raise reached. The arena, the counters and the volume file are static, so each
 * new DM replaces what the previous one set.
 */
package GarvaRo.lavasurvival.modes;

import GarvaRo.lavasurvival.Arena;
import GarvaRo.lavasurvival.Functions;
import GarvaRo.lavasurvival.Volume_Border_File;

import bukkit.GarvaRo.lavasurvival.LavaSurvival;

import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class DM{
	
	
	LavaSurvival plugin;
	Player player;
	World world;
	int BorderHeight, AreaLength, X_Here, Z_Here, Level = 0, y, H;
	int Raise_Task, Shrink_Task, Check_Task;
	/**
	 * Multiplies the raise and shrink periods. Any difficulty other than easy, normal or hard
	 * leaves it at 0, which makes both periods 0 ticks.
	 */
	float factor;
	static Volume_Border_File DM_File;
	Functions fct;
	String Difficulty;
	static Arena arena;
	static HashMap<String, Integer> kills = new HashMap<String, Integer>();
	static HashMap<String, Integer> deaths = new HashMap<String, Integer>();
	
	public DM(Functions fct, LavaSurvival instance, Arena arena, String Difficulty){
		this.fct=fct;
	    this.plugin = instance;
	    DM.arena = arena;
	    this.world = arena.getWorld();
	    this.BorderHeight = arena.getHeight();
	    this.AreaLength = arena.getLength();
	    this.X_Here = arena.getX();
	    this.Z_Here = arena.getZ();
	    this.y = arena.getY();
	    this.Difficulty = Difficulty;
	    if(Difficulty.equalsIgnoreCase("easy")) factor = 1.3F;
	    if(Difficulty.equalsIgnoreCase("normal")) factor = 1F;
	    if(Difficulty.equalsIgnoreCase("hard")) factor = 0.7F;

	         // With the "normal" factor, teleport comes at 450 ticks, the raise starts at 100 and
	         // repeats every 300, and the check starts at 550 and repeats every 60.
	         plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new DM_P_Teleport(), 450L);
	 	     Check_Task = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Player_Check(), 550L, 60L);
	 	    
	 	     Raise_Task = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Lava_Raise(), 100L, (long) (300*factor));
	 	     
	 	    makeField();
	 	    
	 	    // Counters are keyed by player name and reset to 0 only for players in the arena at
	 	    // construction.
	 	    for(int x = 0; x<arena.getPlayers().size(); x++){
	 	    	kills.put(arena.getPlayers().get(x).getName(), 0);
	 	    	deaths.put(arena.getPlayers().get(x).getName(), 0);
	 	    	
	 	    	
	 	    }
	 	    
	 		plugin.getServer().broadcastMessage(ChatColor.GRAY + "The game starts in 30 seconds."); 
	 	    }
	
	private void makeField() {

		saveField();
	
	}
	
	private void saveField(){
		// The file name holds the arena name, so each arena keeps its own saved volume under dat/
		// in the plugin's data folder.
		DM_File = new Volume_Border_File(plugin.getDataFolder().getPath() + "/dat/DM_"+ arena.getName() +"_Volume.data");
		DM_File.DM_saveField(world, X_Here, Z_Here, BorderHeight, AreaLength);
		
	}
	private class DM_P_Teleport implements Runnable {
        public void run() {
        	arena.setJoinReady(false);
            Players_Teleport();       
        	arena.setBlockTP(true);
            }
        }
    private class Lava_Raise implements Runnable {
        public void run() {
            // Fills the whole AreaLength square at height y+Level with type 10. The next loop then
            // overwrites the inner square, inset by Level on each side, with type 3, leaving a
            // ring Level blocks wide. For example, AreaLength 10 at Level 2 keeps a 6x6 core. At
            // Level 0 the core covers everything.
            for (int j = X_Here-2; j < X_Here-2 + AreaLength; j++) {

                for (int k = Z_Here-1; k < Z_Here-1 + AreaLength; k++) {

                    world.getBlockAt(j,y+Level,k).setTypeId(10);   

                   }
                  }
            for (int j = X_Here-2+Level; j < X_Here-2 + AreaLength-Level; j++) {

                for (int k = Z_Here-1+Level; k < Z_Here-1 + AreaLength-Level; k++) {

                    world.getBlockAt(j,y+Level,k).setTypeId(3);   

                   }
                  }
            
        // Stops once y+Level reaches BorderHeight-6. H records the height reached, and Level is
        // not reset.
        if(y+Level < (BorderHeight-6)) Level++;
            else{
            plugin.getServer().getScheduler().cancelTask(Raise_Task);
        H = Level;
        Shrink_Task = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Lava_Shrink(), 1L, (long) (350*factor));
        }
        }
        }
    private class Lava_Shrink implements Runnable {
        public void run() {
        // Draws a square outline inset by Level on every layer from y to y+H. The bounds use <=,
        // so the far edges sit at offset AreaLength-Level. It runs while the remaining width
        // AreaLength-2*Level is at least 6, then cancels itself.
        if(AreaLength - 2 * Level >= 6){ 
            for(int i = y; i<=y+H; i++){      
             for (int j = X_Here-2+Level; j <= X_Here-2 + AreaLength-Level; j++) {

                  world.getBlockAt(j,i,Z_Here-1+Level).setTypeId(10);
                 }
             for (int j = X_Here-2+Level; j <= X_Here-2 + AreaLength-Level; j++) {

                  world.getBlockAt(j,i,Z_Here-1+AreaLength-Level).setTypeId(10);

                 }
             for (int k = Z_Here-1+Level; k <= Z_Here-1 + AreaLength-Level; k++) {
                  world.getBlockAt(X_Here-2+Level,i,k).setTypeId(10);

                 }
             for (int k = Z_Here-1+Level; k <= Z_Here-1 + AreaLength-Level; k++) {
                  world.getBlockAt(X_Here-2+AreaLength-Level,i,k).setTypeId(10);

                 }
            }
            // For example, AreaLength 20 triggers this at Level 7, when the width left is 6.
            if(Math.abs(2 * Level - AreaLength) == 6){
            plugin.getServer().broadcastMessage(ChatColor.YELLOW + "SHOWDOWN !!!");
              }
            Level++;
            }
        else{
            plugin.getServer().getScheduler().cancelTask(Shrink_Task);
        }
        }
       }
        private void Players_Teleport(){
	   
	    // Late joiners are handled as in Random_Spawn. A saved location and inventory is kept, and
	    // the inventory is cleared before the join-later list is emptied.
	    if(arena.getJoinLater().size()>0){
	    	for(int i=0;i<arena.getJoinLater().size();i++){
	          Player player = arena.getJoinLater().get(i);
	          if(!fct.Check_Saved_Locs(player)){                            //neuer eintrag  
	            
	            fct.StorePlayerLocation(player);
	            fct.StorePlayerInventory(player);
	            
	          } 
	          Functions.Clear_Inv(player);
	    
	        } 
	        arena.clearJoinLater(); 
	    }
	    Block bl = fct.findPlayerPoint();
	    
	    for(int i=0; i<arena.getPlayers().size(); i++){
	    	Player player = arena.getPlayers().get(i);
	    	if(arena.getInLobby().contains(player)) arena.removeInLobby(player);
		         
		          
		        player.teleport(bl.getLocation());
		        player.setHealth(20);
		        
		         
	    }
	}
    
    public static List<Player> getPlayers(){
    	return arena.getPlayers();
    }
    /**
     * A player who joined after the construction has no entry yet and starts from 0.
     */
    public static void addKill(Player player){
    	// Removes the entry and then puts count+1 back under the player's name.
    	int count = kills.containsKey(player.getName()) ? kills.get(player.getName()) : 0;
    	kills.remove(player.getName());
    	kills.put(player.getName(), count + 1);
    }
    public static void addDeath(Player player){
    	// Works like addKill: a missing entry counts as 0.
    	int count = deaths.containsKey(player.getName()) ? deaths.get(player.getName()) : 0;
    	deaths.remove(player.getName());
    	deaths.put(player.getName(), count + 1);
    }
   private class Player_Check implements Runnable {
    public void run() {
        // The round ends when one player is left, or when all but one are back in the lobby.
        if(arena.getPlayers().size() == 1 || arena.getInLobby().size() == arena.getPlayers().size()-1){
            // Cancels this round's tasks, including this repeating check; other arenas' rounds go on.
            plugin.getServer().getScheduler().cancelTask(Raise_Task);
            plugin.getServer().getScheduler().cancelTask(Shrink_Task);
            plugin.getServer().getScheduler().cancelTask(Check_Task);
            Player winner = arena.getSurvivor();
            plugin.getServer().broadcastMessage(ChatColor.GREEN + "WE HAVE A WINNER !!!");
            plugin.getServer().broadcastMessage(ChatColor.RED + winner.getDisplayName() + ChatColor.YELLOW + " has DMed all players into the lava.");
            plugin.getServer().broadcastMessage(ChatColor.GRAY + "Congratulations "+winner.getDisplayName()+" ;)");
            // The cast truncates. For example, X_Here 100 and AreaLength 10 give 98 + 5.0 = 103.
            int center_x = (int) (X_Here-2 + AreaLength * 0.5);
            int center_z = (int) (Z_Here-1 + AreaLength * 0.5);
            // Cleared before the winner's teleport, which lands 4 blocks above the border height.
            arena.setBlockTP(false);
            winner.teleport(new Location(world, center_x, BorderHeight+4, center_z));
            LavaSurvival.scores.Add_Score(winner);
            plugin.addMoney(winner);
            Functions.No_Fire(plugin, winner);
            arena.setJoinReady(true);
            arena.setStartReady(true);
            arena.setGameMode("none");
              // Passes the same world, position, height and length that saveField gave to
              // DM_saveField.
              getFile().DM_Refresh(world, X_Here, Z_Here, BorderHeight, AreaLength);
           

                           }
                           }
                           }
   /**
    * Returns the file made by the most recently constructed DM, because the field is static.
    */
   public static Volume_Border_File getFile(){
	   return DM_File;
   }

}

/*
 * Starts a lava-survival round for one arena and drops lava into it at random spots. The
 * constructor copies the arena's position, size, world, player list and game mode into fields
 * once. run() first moves every player to one spawn point and hands out mode-specific items
 * through Players_Teleport, then schedules delayed LavaSpawn tasks. Each LavaSpawn places one
 * block, type 10, just under the arena's border height.
 */
package GarvaRo.lavasurvival;

import bukkit.GarvaRo.lavasurvival.LavaSurvival;

import java.util.List;
import java.util.Random;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Random_Spawn implements Runnable{
	
	
	/**
	 * Delay_Time holds scheduler ticks and is added to every lava drop's delay, so "normal" rounds
	 * start their drops later and other modes start at once.
	 */
	int X_Here, Z_Here, Delay_Time, AreaLength, BorderHeight;
    World world;
    LavaSurvival plugin;
    Random randomGenerator = new Random();
    List<Player> players;
    Player player;
    String gamemode;
    Functions fct;
    Arena arena;
    
    public Random_Spawn(Functions fct, Arena arena, LavaSurvival instance){
        this.plugin = instance;
        this.fct = fct;
        this.arena = arena;
        this.X_Here = arena.getX();
        this.Z_Here = arena.getZ();
        this.AreaLength = arena.getLength();
        this.BorderHeight = arena.getHeight();
        this.world = arena.getWorld();
        this.players = arena.getPlayers();
        this.gamemode = arena.getGameMode();
        if(this.gamemode == "normal"){
        	this.Delay_Time = LavaSurvival.Delay_Time * 20; //20*5 = 5 seconds
           }
           else{
               this.Delay_Time = 0;
           }
      }
    
 	@Override
 	    public void run(){
 	    	arena.setJoinReady(false);
            Players_Teleport(players);     
        	arena.setBlockTP(true);
 	        
	    
	    // The number of drops is AreaLength divided by 3, 4 or 5, depending on size, and drop i
	    // comes i*100 ticks after Delay_Time. For example, AreaLength 10 gives 10/4 = 2 drops, at
	    // Delay_Time+100 and Delay_Time+200. Below 3 the loop never runs, so nextInt is never
	    // given a bound of zero or less.
	    if(AreaLength < 6){
	    for(int i = 1; i <= (AreaLength)/3; i++){
	    // X lies in X_Here-2 .. X_Here-3+AreaLength and Z in Z_Here-1 .. Z_Here-2+AreaLength, the
	    // same square that DM builds its field over.
	    int rnd_X = X_Here - 2 + randomGenerator.nextInt(AreaLength);
	    int rnd_Z = Z_Here - 1 + randomGenerator.nextInt(AreaLength);
	   	plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new LavaSpawn(  world,  rnd_X,  rnd_Z), Delay_Time + i * 100L );
	    
	   	 }
	    }
	    if(AreaLength >=6 && AreaLength <15){
	    for(int i = 1; i <= (AreaLength)/4; i++){
	    int rnd_X = X_Here - 2 + randomGenerator.nextInt(AreaLength);
	    int rnd_Z = Z_Here - 1 + randomGenerator.nextInt(AreaLength);
	   	plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new LavaSpawn(  world,  rnd_X,  rnd_Z), Delay_Time + i * 100L );
	    
	    }
	    }
	    if(AreaLength >=15){
	    for(int i = 1; i <= (AreaLength)/5; i++){
	    int rnd_X = X_Here - 2 + randomGenerator.nextInt(AreaLength);
	    int rnd_Z = Z_Here - 1 + randomGenerator.nextInt(AreaLength);
	   	plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new LavaSpawn(  world,  rnd_X,  rnd_Z), Delay_Time + i * 100L );
	    
	    }
	    }
	    
	    
	    }
		
	  /**
	   * Inner class, so run() reads the enclosing round's BorderHeight at the moment the task
	   * fires.
	   */
	  public class LavaSpawn implements Runnable {
		    
			private int rnd_X, rnd_Z	;
			private World wo;
			
	    	public LavaSpawn(World wo, int rnd_X, int rnd_Z){
	    	this.rnd_X = rnd_X;
	    	this.rnd_Z = rnd_Z;
	    	this.wo = wo;
	    	
	    	}
		      
		      public void run() {
		    	  wo.getBlockAt(rnd_X, BorderHeight - 1, rnd_Z).setTypeId(10); //force lava spawn
		    	 
		        }
		    }
	  
	  public void Players_Teleport(List<Player> players){
		  
		  // Late joiners get their location and inventory stored only when no saved entry exists,
		  // so an earlier save is kept. Their inventory is then cleared, and the list is emptied
		  // so they are handled once.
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
		  
		
	     // A single spawn block is looked up once, and every player is sent to that same location.
	     Block bl = fct.findPlayerPoint();
	    
	     for (int i = 0; i < players.size(); i++) {
	    	 player = players.get(i);
	    	if(arena.getInLobby().contains(player)) arena.removeInLobby(player);
	    	player.teleport(bl.getLocation());
	    	player.setHealth(20);
		        
		          
		          
		          
		          // In "fastest" mode each role list adds its own items. A player on several lists
		          // gets all of those items.
		          if(gamemode == "fastest"){
				          if(arena.getW_Boys().contains(player)){
				        	  player.getInventory().setItem(player.getInventory().firstEmpty(), new ItemStack (9, 3));
				        	  player.getInventory().setItem(player.getInventory().firstEmpty(), new ItemStack (325, 1));
				          }
				          if(arena.getT_Boys().contains(players.get(i))){
				        	  player.getInventory().setItem(player.getInventory().firstEmpty(), new ItemStack (273, 1));
				        	  player.getInventory().setItem(player.getInventory().firstEmpty(), new ItemStack (270, 1));
				          }
				          if(arena.getL_Boys().contains(players.get(i))){
				        	  player.getInventory().setItem(player.getInventory().firstEmpty(), new ItemStack (22, 5));
				          }
				          if(arena.getTNT_Boys().contains(players.get(i))){
				        	  player.getInventory().setItem(player.getInventory().firstEmpty(), new ItemStack (46, 3));
				          }


		          }
		          if(gamemode !="normal"){ //torches for non normal modes
		          
		          
		        	  player.getInventory().setItem(player.getInventory().firstEmpty(), new ItemStack (50, 9));
		         }
		         
		    
		  }
	  }

}

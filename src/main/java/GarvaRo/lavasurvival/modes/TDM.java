/*
 * Runs one team deathmatch round in an arena on the server scheduler. The constructor forms the
 * teams, saves the arena's field to a data file and schedules three tasks. After a delay the
 * players are teleported in and teleports are blocked, while a repeating task fills the field one
 * layer per run, climbing toward the border. A repeating check ends the round when one player is
 * left or all but one are in the lobby. It cancels both repeating tasks, names the team with more
 * kills, rewards the survivor and refreshes the field from the saved file. The kill and death
 * counters are fed from outside through the static addKill and addDeath.
 */
package GarvaRo.lavasurvival.modes;

import GarvaRo.lavasurvival.Arena;
import GarvaRo.lavasurvival.Functions;
import GarvaRo.lavasurvival.Volume_Border_File;

import bukkit.GarvaRo.lavasurvival.LavaSurvival;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Team deathmatch round for one arena. The team lists and kill and death counters are static, so
 * every TDM instance shares them; the constructor empties them and deals the arena's players
 * alternately to Blue and Red.
 */
public class TDM {
    
    LavaSurvival plugin;
    Player player;
    World world;
    int BorderHeight;
    int AreaLength;
    int X_Here;
    int Z_Here;
    /**
     * Offset above y of the layer the next Lava_Raise run fills; it starts at 0 and grows by one
     * per run until that layer reaches BorderHeight - 6.
     */
    int Level = 0;
    int y;
    int H;
    /**
     * Scheduler ids of the two repeating tasks, kept so Player_Check can cancel them when the
     * round ends.
     */
    int Raise_Task;
    int Shrink_Task;
    int Check_Task;
    /**
     * Multiplies the 300-tick lava raise period: easy 1.3 gives about 390 ticks, normal 300 and
     * hard 210, so a smaller factor raises the lava faster.
     */
    float factor;
    static ArrayList<String> teamBlue = new ArrayList<String>();
    static ArrayList<String> teamRed = new ArrayList<String>();
    static int teamBlueKills = 0;
    static int teamBlueDeaths = 0;
    static int teamRedKills = 0;
    static int teamRedDeaths = 0;
    Volume_Border_File TDM_File;
    Functions fct;
    String Difficulty;
    Arena arena;
    
    public TDM(Functions fct, LavaSurvival instance, Arena arena, String Difficulty) {
        
        this.fct = fct;
        this.plugin = instance;
        this.arena = arena;
        this.world = arena.getWorld();
        this.BorderHeight = arena.getHeight();
        this.AreaLength = arena.getLength();
        this.X_Here = arena.getX();
        this.Z_Here = arena.getZ();
        this.y = arena.getY();
        this.Difficulty = Difficulty;
        if (Difficulty.equalsIgnoreCase("easy")) {
            factor = 1.3f;
        }
        if (Difficulty.equalsIgnoreCase("normal")) {
            factor = 1;
        }
        if (Difficulty.equalsIgnoreCase("hard")) {
            factor = 0.7f;
        }
        
        // Because these are static, this reset also clears the teams and scores seen by any other
        // TDM instance.
        teamBlue.clear();
        teamRed.clear();
        teamBlueKills = teamBlueDeaths = teamRedKills = teamRedDeaths = 0;
        // Even indexes go to Blue and odd ones to Red; with five players, indexes 0, 2 and 4 make
        // Blue three strong and Red gets two.
        for (int i = 0; i < arena.getPlayers().size(); i++) {
            Player p = arena.getPlayers().get(i);
            (i % 2 == 0 ? teamBlue : teamRed).add(p.getName());
            p.sendMessage(ChatColor.GRAY + "You are in " + (i % 2 == 0 ? ChatColor.BLUE + "Team Blue" : ChatColor.RED + "Team Red") + ChatColor.GRAY + ".");
        }
        
        // Delays are in server ticks: the lava starts rising after 100, the players are moved in
        // after 450, and the end check starts after 550 and repeats every 60.
        plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new TDM_P_Teleport(), 450);
        Check_Task = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Player_Check(), 550, 60);
        Raise_Task = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Lava_Raise(), 100, (long) (300 * factor));
        // The field is saved at once, before any scheduled task runs, so the refresh at round end
        // has a file to work from.
        makeField();
        plugin.getServer().broadcastMessage(ChatColor.GRAY + "The game starts in 30 seconds.");
    }
    
    private void makeField() {
        saveField();
    }
    
    private void saveField() {
        // Each TDM keeps its own arena's field file, which getFile returns.
        TDM_File = new Volume_Border_File(plugin.getDataFolder().getPath() + "/dat/TDM_" + arena.getName() + "_Volume.data");
        TDM_File.TDM_saveField(world, X_Here, Z_Here, BorderHeight, AreaLength);
    }
    
    private class TDM_P_Teleport implements Runnable {
        
        public void run() {
            // Joining closes first, and teleport blocking is switched on only after
            // Players_Teleport, because LavaPlayerListener cancels teleports of in-game players
            // while blocking is on and would stop this one.
            arena.setJoinReady(false);
            Players_Teleport();
            arena.setBlockTP(true);
        }
    }
    
    private class Lava_Raise implements Runnable {
        
        public void run() {
            // Sweeps an AreaLength by AreaLength square that starts at X_Here - 2 and Z_Here - 1,
            // on layer y + Level; blocks of type 0 become type 10, type 2 becomes type 3, and
            // others stay.
            for (int j = X_Here - 2; j < X_Here - 2 + AreaLength; j++) {
                for (int k = Z_Here - 1; k < Z_Here - 1 + AreaLength; k++) {
                    Block bl = world.getBlockAt(j, y + Level, k);
                    if (bl.getTypeId() == 0) {
                        bl.setTypeId(10);
                    }
                    if (bl.getTypeId() == 2) {
                        bl.setTypeId(3);
                    }
                }
            }
            // Level stops growing once the layer reaches BorderHeight - 6, so later runs repaint
            // that top layer; with y = 60 and BorderHeight = 80 the layers climb from 60 to 74 and
            // stay there.
            if (y + Level < BorderHeight - 6) {
                Level++;
            }
        }
    }
    
    private void Players_Teleport() {
        // A late joiner's location and inventory are stored only if none are saved yet, so an
        // earlier save is kept; then the inventory is cleared, and the list is emptied at the end.
        if (arena.getJoinLater().size() > 0) {
            for (int i = 0; i < arena.getJoinLater().size(); i++) {
                Player player = arena.getJoinLater().get(i);
                if (!fct.Check_Saved_Locs(player)) {
                    fct.StorePlayerLocation(player);
                    fct.StorePlayerInventory(player);
                }
                Functions.Clear_Inv(player);
            }
            arena.clearJoinLater();
        }
        // One point is found for everyone; each listed player leaves the lobby, is teleported
        // there and is healed to 20.
        Block bl = fct.findPlayerPoint();
        
        for (int i = 0; i < arena.getPlayers().size(); i++) {
            Player player = arena.getPlayers().get(i);
            if (arena.getInLobby().contains(player)) {
                arena.removeInLobby(player);
            }
            player.teleport(bl.getLocation());
            player.setHealth(20);
        }
    }
    
    /**
     * Only "b" and "r" change a counter, and any other string is ignored; LavaEntityListener calls
     * this when a team member kills or dies.
     */
    public static void addKill(String team) {
        if (team == "b") {
            TDM.teamBlueKills++;
        } else if (team == "r") {
            TDM.teamRedKills++;
        }
    }
    
    public static void addDeath(String team) {
        if (team == "b") {
            TDM.teamBlueDeaths++;
        } else if (team == "r") {
            TDM.teamRedDeaths++;
        }
    }
    
    /**
     * Returns the shared list itself, which holds player names, so every caller sees and changes
     * the same teams.
     */
    public static ArrayList<String> getTeamBlue() {
        return TDM.teamBlue;
    }
    
    public static ArrayList<String> getTeamRed() {
        return TDM.teamRed;
    }
    
    private class Player_Check implements Runnable {
        
        public void run() {
            // The round ends when one player is left, or when every player but one is in the
            // lobby. Only this round's tasks stop, so rounds in other arenas go on.
            if (arena.getPlayers().size() == 1 || (arena.getInLobby().size() == arena.getPlayers().size() - 1)) {
                plugin.getServer().getScheduler().cancelTask(Raise_Task);
                plugin.getServer().getScheduler().cancelTask(Check_Task);
                plugin.getServer().broadcastMessage(ChatColor.GREEN + "WE HAVE A WINNER !!!");
                // More kills wins; on equal kills fewer deaths wins, and if deaths are equal too,
                // Red is announced.
                if (teamBlueKills > teamRedKills) {
                    plugin.getServer().broadcastMessage(ChatColor.BLUE + "Team Blue" + ChatColor.YELLOW + " has won against " + ChatColor.RED + "Team Red" + ChatColor.YELLOW + ".");
                    plugin.getServer().broadcastMessage(ChatColor.GRAY + "Congratulations Team Blue ;)");
                } else if (teamBlueKills < teamRedKills) {
                    plugin.getServer().broadcastMessage(ChatColor.RED + "Team Red" + ChatColor.YELLOW + " has won against " + ChatColor.BLUE + "Team Blue" + ChatColor.YELLOW + ".");
                    plugin.getServer().broadcastMessage(ChatColor.GRAY + "Congratulations Team Red ;)");
                } else if (teamBlueKills == teamRedKills) {
                    if (teamBlueDeaths < teamRedDeaths) {
                        plugin.getServer().broadcastMessage(ChatColor.BLUE + "Team Blue" + ChatColor.YELLOW + " has won against " + ChatColor.RED + "Team Red" + ChatColor.YELLOW + ".");
                        plugin.getServer().broadcastMessage(ChatColor.GRAY + "Congratulations " + ChatColor.BLUE + "Team Blue " + ChatColor.GRAY + ";)");
                    } else {
                        plugin.getServer().broadcastMessage(ChatColor.RED + "Team Red" + ChatColor.YELLOW + " has won against " + ChatColor.BLUE + "Team Blue" + ChatColor.YELLOW + ".");
                        plugin.getServer().broadcastMessage(ChatColor.GRAY + "Congratulations " + ChatColor.RED + "Team Red " + ChatColor.GRAY + ";)");
                    }
                }
                // Field centre from corner and length: with X_Here = 100 and AreaLength = 21, 100
                // - 2 + 10.5 = 108.5, which the cast makes 108.
                int center_x = (int) (X_Here - 2 + AreaLength * 0.5);
                int center_z = (int) (Z_Here - 1 + AreaLength * 0.5);
                arena.setBlockTP(false);
                // Blocking is lifted first so this teleport is not cancelled. The player who is not
                // in the lobby is placed 4 blocks above the border and is the one scored and paid.
                Player winner = arena.getSurvivor();
                winner.teleport(new Location(world, center_x, BorderHeight + 4, center_z));
                LavaSurvival.scores.Add_Score(winner);
                plugin.addMoney(winner);
                Functions.No_Fire(plugin, winner);
                // Reopening join and start and setting mode "none" frees the arena for a new
                // round, and the field is then refreshed from the data saved when the round began.
                arena.setJoinReady(true);
                arena.setStartReady(true);
                arena.setGameMode("none");
                getFile().TDM_Refresh(world, X_Here, Z_Here, BorderHeight, AreaLength);
            }
        }
    }
    
    public Volume_Border_File getFile() {
        return TDM_File;
    }
}

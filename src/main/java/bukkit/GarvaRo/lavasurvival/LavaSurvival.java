/*
 * Runs a lava survival minigame as a Bukkit plugin: onEnable loads settings and the arena list,
 * links permissions, an optional economy and an optional Spout plugin, and registers the block,
 * entity, player and plugin listeners. The /lavasurvival (or /ls) command lets players build,
 * select, activate, join, leave, reset and start arenas, and pick characters. Arenas live in
 * static lists that other classes can reach: arenaList holds every arena, activeArenaList the
 * activated ones, and arenaToEdit maps each player to the arena they selected with "edit". Running
 * games and character abilities are tasks on the Bukkit scheduler that only stop when the plugin
 * cancels all of its tasks (stop, reset, refresh, disable). onDisable cancels those tasks and
 * saves the arena list.
 */
package bukkit.GarvaRo.lavasurvival;

import GarvaRo.lavasurvival.Arena;
import GarvaRo.lavasurvival.Functions;
import GarvaRo.lavasurvival.Help;
import GarvaRo.lavasurvival.Info;
import GarvaRo.lavasurvival.Scoreboard;
import GarvaRo.lavasurvival.characters.Lazuliboy;
import GarvaRo.lavasurvival.characters.TNTboy;
import GarvaRo.lavasurvival.characters.Toolboy;
import GarvaRo.lavasurvival.characters.Waterboy;
import GarvaRo.lavasurvival.modes.Agilest;
import GarvaRo.lavasurvival.modes.DM;
import GarvaRo.lavasurvival.modes.Fastest;
import GarvaRo.lavasurvival.modes.Normal;
import GarvaRo.lavasurvival.modes.Push;
import GarvaRo.lavasurvival.modes.Spleef;
import GarvaRo.lavasurvival.modes.Strongest;
import GarvaRo.lavasurvival.modes.TDM;
import GarvaRo.lavasurvival.spout.Management;

import com.nijikokun.bukkit.Permissions.Permissions;
import com.nijikokun.register.payment.Methods;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.getspout.spout.Spout;

public class LavaSurvival extends JavaPlugin
{
	/**
	 * Checks whether a player holds a named permission ("creator", "host", "play"); every
	 * subcommand is gated through it.
	 */
	private PermissionsManager permManager;
	private SettingsManager settingsManager;
	
	/**
	 * Passed unchanged into every game mode's constructor.
	 */
	String Difficulty = "normal";
	static boolean Air_To_Lava = false;
	static Block Treasure;
	/**
	 * Passed as the last argument to Draw_Border when a new arena is built.
	 */
	static int Border_Typ = 20;
	
	public static int Spleef_Typ = 44;
	
	/**
	 * Shared across all arenas; a normal or strongest start overwrites it, either with the parsed
	 * delay argument or with 0, before it schedules its game task.
	 */
	public static int Delay_Time = 0;
	
	int Eco_Winner;
	static int[] TimeTable;
	
	public static Scoreboard scores;
	/**
	 * Overwritten by each player who runs an /ls command with arguments, so it holds whoever ran
	 * one last, not a per-arena or per-game player.
	 */
	public static Player player;
	
	public static ArrayList<Arena> arenaList = new ArrayList<Arena>();
	public static ArrayList<Arena> activeArenaList = new ArrayList<Arena>();
	/**
	 * Keyed by the Player object; a player has at most one selected arena, and commands without an
	 * arena name act on it.
	 */
	public static HashMap<Player, Arena> arenaToEdit = new HashMap<Player, Arena>();
	
	protected static Permissions Permissions = null;
	protected boolean useEconomy = false;
	protected boolean useSpout = false;
	
	/**
	 * Only assigned in onEnable when economy or Spout use is on; otherwise getBukkitServer returns
	 * null.
	 */
	private static org.bukkit.Server Server = null;
	/**
	 * Stays null unless a Spout plugin was found and linked in onEnable.
	 */
	protected static Management spoutMan = null;
	
	/**
	 * Called by Bukkit at startup. Settings are loaded before the arena list and before the
	 * economy and Spout flags are read, and listeners are registered only after Spout linking, so
	 * LavaPluginListener and the others see the final state.
	 */
	public void onEnable()
	{
		permManager = new PermissionsManager(this);
		settingsManager = new SettingsManager(this);
		
		// The data folder must exist before settings, arenas and scores.txt are read from or
		// written into it.
		getDataFolder().mkdir();
		
		settingsManager.loadSettings();
		
		// A failure while loading arenas is printed and startup continues with whatever arenaList
		// holds.
		try {
			settingsManager.loadArenaList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		permManager.setupPermissions();
		
		if (useEconomy || useSpout)
		{
			Server = getServer();
		}
		
		if (useSpout)
		{
		    Plugin spout = getServer().getPluginManager().getPlugin("Spout");
		    // Links only when a plugin named "Spout" is loaded, is really the Spout class, and no
		    // Management was made yet (the static may already be set from an earlier enable).
		    if (spout != null && getSpout() == null && spout instanceof Spout)
		    {
		        spoutMan = new Management(this);
		        System.out.println("[LavaSurvival] Successfully linked with Spout.");
		    }
		}
		
		registerEvents();
		
		PluginDescriptionFile pdfFile = this.getDescription();
		System.out.println("[LavaSurvival] DON'T LET THE LAVA GET YOU!!! " + pdfFile.getName() + " version " + pdfFile.getVersion() + " enabled!");
		
		// The scoreboard is built last, so the static scores is only assigned once the rest of
		// startup has run.
		scores = new Scoreboard(getDataFolder().getPath() + "/scores.txt");
	}
	
	/**
	 * Cancelling every task first stops running games and character abilities before the arenas
	 * are written out.
	 */
	public void onDisable()
	{
		getServer().getScheduler().cancelTasks(this);
				
		try {
			settingsManager.saveArenaList();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		System.out.println("[LavaSurvival] Thanks for trying the LavaSurvival plugin, LavaSurvival disabled!");
	}
	
	/**
	 * The listener constructors are called without keeping the objects, so each must register
	 * itself with the server. The plugin listener is only made when economy or Spout is in use.
	 */
	private void registerEvents()
	{
		new LavaBlockListener(this);
		new LavaEntityListener(this);
		new LavaPlayerListener(this);
		if (useEconomy || useSpout)
		{
			new LavaPluginListener(this);
		}
	}
	
	/**
	 * Handles /lavasurvival and /ls for players only. Returns false (so Bukkit shows the usage
	 * text) for non-players, other commands or no arguments; otherwise always returns true. Each
	 * subcommand is a separate if on args[0] plus a permission check, so a keyword without the
	 * needed permission does nothing and prints nothing.
	 */
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args)
	{
		if(sender instanceof Player)
		{
			String commandName = command.getName().toLowerCase();
			if(commandName.equals("lavasurvival") || commandName.equals("ls"))
			{
				if (args.length >= 1)
				{
					player = (Player)sender;
					// The player's selected arena; null until they run "/ls edit <name>". Many
					// subcommands act on it instead of taking a name.
					Arena arena = getArenaToEdit(player);
					
					// "/ls area save" re-saves the selected arena's volume; "/ls area <height>
					// <length> <name>" builds a new arena at the player's feet. Other forms with
					// two or three words only print the usage.
					if (args[0].equalsIgnoreCase("area") && permManager.checkPermissions(player, "creator"))
					{
						if (args.length > 1 && args[1].equalsIgnoreCase("save"))
						{
							if (arena != null)
							{
								arena.getVolumeFile().Save_Volume(player, arena.getX(), arena.getZ(), arena.getHeight(), arena.getLength());
								player.sendMessage(ChatColor.GRAY + "Your area has been saved.");
								return true;
							}
							else
							{
								player.sendMessage(ChatColor.GRAY + "You have to select an arena to use this command.");
								player.sendMessage(ChatColor.GRAY + "Command: /ls edit [arena name]");
								return true;
							}
						}
						else if (args.length > 3)
						{
							try {
								// args[2] is the length and args[1] the height; a non-number in
								// either lands in the NumberFormatException handler below.
								if (Integer.valueOf(args[2]) < 3)
								{
									player.sendMessage(ChatColor.GRAY + "The length of the area must be at least [3]");
									player.sendMessage(ChatColor.GRAY + "Command: /ls area [height] [length] [arena name]");
								}
								else
								{
									Location currentLoc = player.getLocation();
									
									// Names are compared case-sensitively, so "Pit" and "pit" can
									// both exist.
									for (int x = 0; x < arenaList.size(); x++)
									{
										if (arenaList.get(x).getName().equals(args[3]))
										{
											player.sendMessage(ChatColor.DARK_GRAY + "There is already an arena with this name, please choose an other one.");
											return true;
										}
									}
									
									// The height is stored as an absolute Y: with a height
									// argument of 10 while standing at y=64, the arena gets 10 +
									// 64 - 1 = 73. The player's X, Y and Z are truncated to ints
									// and used as the arena origin.
									Arena newArena = new Arena(args[3], Integer.valueOf(args[2]), Integer.valueOf(args[1]) + (int)currentLoc.getY() - 1, (int)currentLoc.getX(), (int)currentLoc.getY(), (int)currentLoc.getZ(), currentLoc.getWorld(), this);
									arenaList.add(newArena);
									
									// The new arena is drawn and saved right away, but it is not
									// added to activeArenaList; players cannot join until it is
									// activated.
									newArena.getVolumeBorderFile().Draw_Border(player, newArena.getX(), newArena.getZ(), newArena.getHeight(), newArena.getLength(), Border_Typ);
									newArena.getVolumeFile().Save_Volume(player, newArena.getX(), newArena.getZ(), newArena.getHeight(), newArena.getLength());
									newArena.getFct().Draw_Lobby(player);
									
									player.sendMessage(ChatColor.GRAY + "Sucessfully created arena.");
									player.sendMessage(ChatColor.GRAY + "You have to activate it before you can use it.");
									player.sendMessage(ChatColor.GRAY + "Command: /ls activate [arena name]");
								}
							}
							catch (NumberFormatException e)
							{
								player.sendMessage(ChatColor.GRAY + "Sorry, please try again.");
								player.sendMessage(ChatColor.GRAY + "Command: /ls area [height] [length] [arena name]");
								
								e.printStackTrace();
							}
						}
						else
						{
							player.sendMessage(ChatColor.GRAY + "Sorry, please try again.");
							player.sendMessage(ChatColor.GRAY + "Command: /ls area [height] [length] [arena name]");
						}
					}
					
					if (args[0].equalsIgnoreCase("help") && permManager.checkPermissions(player, "play"))
					{
						new Help(player, args).Exe();
					}
					
					if (args[0].equalsIgnoreCase("list") && permManager.checkPermissions(player, "play"))
					{
						for (int x = 0; x < arenaList.size(); x++)
						{
							if (arenaList.get(x).isActive())
								player.sendMessage(ChatColor.GRAY + arenaList.get(x).getName() + ": active");
							else
								player.sendMessage(ChatColor.GRAY + arenaList.get(x).getName() + ": inactive");
						}
						
						if (arenaList.size() == 0)
							player.sendMessage(ChatColor.GRAY + "No arena exists.");
					}

					// "/ls join <name>" enters the lobby and is teleported there; "/ls join <name>
					// here" joins without a teleport. Any other argument count prints the usage.
					if (args[0].equalsIgnoreCase("join") && permManager.checkPermissions(player, "play"))
					{
						if (args.length == 2)
						{
							// Name lookup is exact and case-sensitive, as in getArena.
							Arena a = getArena(args[1]);
							
							if (a == null)
							{
								player.sendMessage(ChatColor.GRAY + "Could not find an arena with this name, please check the list.");
								player.sendMessage(ChatColor.GRAY + "Command: /ls list");
								return true;
							}
							
							// Joining needs both the joinReady flag and an active arena. Because
							// the else-if checks isActive first, an inactive arena reports
							// "inactive" even if the game also started.
							if (a.getJoinReady() && a.isActive())
							{
								if (!a.getPlayers().contains(player))
								{
									// Location and inventory are stored before Clear_Inv below, so
									// what is stored is what the player held before joining; leave
									// and reset restore it.
									if (!a.getFct().Check_Saved_Locs(player))
									{
										a.getFct().StorePlayerLocation(player);
										a.getFct().StorePlayerInventory(player);
									}
									
									a.addToCanChoose(player);
									a.addPlayer(player);
									a.addToLobby(player);
									
									// The lobby spot is near the middle of the arena, four blocks
									// above its height: with x=100, z=200, length 20 and height 73
									// the player lands at (108, 77, 209).
									int center_x = (int)((a.getX() - 2) + a.getLength() * 0.5);
									int center_z = (int)((a.getZ() - 1) + a.getLength() * 0.5);
									player.teleport(new Location(a.getWorld(), center_x, a.getHeight() + 4, center_z));
									
									Functions.Clear_Inv(player);
								}
								else
									player.sendMessage(ChatColor.GRAY + "You already joined this game.");
							}
							else if (!a.isActive())
								player.sendMessage(ChatColor.GRAY + "Sorry, the arena is inactive.");
							else
								player.sendMessage(ChatColor.GRAY + "Sorry, the game already started.");
						}
						else if (args.length == 3)
						{
							Arena a = getArena(args[1]);
							
							if (a == null)
							{
								player.sendMessage(ChatColor.GRAY + "Could not find an arena with this name, please check the list.");
								player.sendMessage(ChatColor.GRAY + "Command: /ls list");
								return true;
							}
							
							// When the arena is not join-ready or not active, joining from the
							// current position fails without a message.
							if (!a.getJoinReady() || !a.isActive())
								return true;
							
							// A player already in the arena, or a third word other than "here",
							// falls through with no message.
							if (!a.getPlayers().contains(player))
							{
								if (args.length > 2 && args[2].equalsIgnoreCase("here"))
								{
									// Unlike the plain join, nothing is stored, the inventory is
									// not cleared, the player is not teleported and is put on the
									// join-later list instead of the lobby.
									a.addToCanChoose(player);
									a.addPlayer(player);
									a.addJoinLater(player);
									
									player.sendMessage(ChatColor.GRAY + "You joined the game from where you are...");
								}
							}
						}
						else
						{
							player.sendMessage(ChatColor.GRAY + "Sorry, please try again.");
							player.sendMessage(ChatColor.GRAY + "Command: /ls join [arena name] <here>");
						}
					}
					
					// "/ls leave" sends the player back to their stored location; "/ls leave
					// spawn" sends them to the world spawn. Both restore the stored inventory. Any
					// other second word does nothing.
					if (args[0].equalsIgnoreCase("leave") && permManager.checkPermissions(player, "play"))
					{
						if (args.length <= 1)
						{
							boolean ingame = false;
							
							// Every arena is searched, as one deactivated after the player joined
							// still lists them. The player is removed from every arena that does.
							for (int x = 0; x < arenaList.size(); x++)
							{
								Arena a = arenaList.get(x);
								
								if (a.getPlayers().contains(player))
								{
									ingame = true;
									
									// The inventory is cleared before restoring, so items picked
									// up in the game are dropped in favour of the stored ones.
									Functions.Clear_Inv(player);
									
									if (a.getPlayers().contains(player))
										a.removePlayer(player);
									
									if (a.getInLobby().contains(player))
										a.removeInLobby(player);
									
									a.getFct().RestorePlayerLocation(player);
									a.getFct().RestorePlayerInventory(player);
								}
							}
							
							if (!ingame)
								player.sendMessage(ChatColor.GRAY + "You are not in any game.");
						}
						else if (args[1].equalsIgnoreCase("spawn"))
						{
							boolean ingame = false;
							
							for (int x = 0; x < arenaList.size(); x++)
							{
								Arena a = arenaList.get(x);
								
								if (a.getPlayers().contains(player))
								{
									ingame = true;
									
									Functions.Clear_Inv(player);
									
									if (a.getPlayers().contains(player))
										a.removePlayer(player);
									
									if (a.getInLobby().contains(player))
										a.removeInLobby(player);
									
									// The world spawn of the world the player is in now is used,
									// and the stored location is left as it is.
									player.teleport(player.getWorld().getSpawnLocation());
									
									a.getFct().RestorePlayerInventory(player);
								}
							}
							
							if (!ingame)
								player.sendMessage(ChatColor.GRAY + "You are not in any game.");
						}
					}
					
					// Needs both the creator and the host permission. Activation adds the arena to
					// activeArenaList and sets joinReady and startReady, so it also re-arms an
					// arena whose flags were cleared.
					if (args[0].equalsIgnoreCase("activate") && permManager.checkPermissions(player, "creator") && permManager.checkPermissions(player, "host"))
					{
						if (arenaList.size() == 0)
						{
							player.sendMessage(ChatColor.GRAY + "You need to create an arena to use this.");
							player.sendMessage(ChatColor.GRAY + "Command: /ls area [height] [length] [arena name]");
							return true;
						}
						
						// With no name the selected arena is used; with one name that arena is
						// looked up, and the lookup is repeated for every use below.
						if (args.length == 1)
						{
							if (arena != null)
							{
								if (!activeArenaList.contains(arena))
								{	
									activeArenaList.add(arena);
									
									arena.setJoinReady(true);
									arena.setStartReady(true);
									
									player.sendMessage(ChatColor.GRAY + "You have successfully activated the arena '" + arena.getName() + "'.");
								}
								else
									player.sendMessage(ChatColor.GRAY + "The arena is already active.");
							}
							else
							{
								player.sendMessage(ChatColor.GRAY + "You have to select an arena to use this command.");
								player.sendMessage(ChatColor.GRAY + "Command: /ls edit [arena name]");
								return true;
							}
						}
						else if (args.length == 2)
						{
							if (getArena(args[1]) != null)
							{
								if (!activeArenaList.contains(getArena(args[1])))
								{
									activeArenaList.add(getArena(args[1]));
									
									getArena(args[1]).setJoinReady(true);
									getArena(args[1]).setStartReady(true);
									
									player.sendMessage(ChatColor.GRAY + "You have successfully activated the arena '" + getArena(args[1]).getName() + "'.");
								}
								else
									player.sendMessage(ChatColor.GRAY + "The arena is already active.");
							}
							else
							{
								player.sendMessage(ChatColor.GRAY + "Could not find an arena with this name, please check the list.");
								player.sendMessage(ChatColor.GRAY + "Command: /ls list");
							}
						}
						else
						{
							player.sendMessage(ChatColor.GRAY + "Sorry, please try again.");
							player.sendMessage(ChatColor.GRAY + "Command: /ls activate [arena name]");
						}
					}
					
					// Deactivation only removes the arena from activeArenaList; joinReady and
					// startReady are left as they are.
					if (args[0].equalsIgnoreCase("deactivate") && permManager.checkPermissions(player, "creator") && permManager.checkPermissions(player, "host"))
					{
						if (arenaList.size() == 0)
						{
							player.sendMessage(ChatColor.GRAY + "You need to create an arena to use this.");
							player.sendMessage(ChatColor.GRAY + "Command: /ls area [height] [length] [arena name]");
							return true;
						}
						
						if (args.length == 1)
						{
							if (arena != null)
							{
								// Both flags are true only when no game was started since the last
								// activate or refresh, so a running game must be refreshed before
								// the arena can be deactivated.
								if (arena.getJoinReady() && arena.getStartReady())
								{
									if (activeArenaList.contains(arena))
									{	
										activeArenaList.remove(arena);
										
										player.sendMessage(ChatColor.GRAY + "You have successfully deactivated the arena '" + arena.getName() + ".");
									}
									else
										player.sendMessage(ChatColor.GRAY + "This arena is not active.");
								}
								else
								{
									player.sendMessage(ChatColor.GRAY + "You have to refresh the arena before deactivating it.");
									player.sendMessage(ChatColor.GRAY + "Command: /ls refresh");
								}
							}
							else
							{
								player.sendMessage(ChatColor.GRAY + "You have to select an arena to use this command.");
								player.sendMessage(ChatColor.GRAY + "Command: /ls edit [arena name]");
								return true;
							}
						}
						else if (args.length == 2)
						{
							if (getArena(args[1]) != null)
							{
								if (getArena(args[1]).getJoinReady() && getArena(args[1]).getStartReady())
								{
									if (activeArenaList.contains(getArena(args[1])))
									{
										activeArenaList.remove(getArena(args[1]));
										
										player.sendMessage(ChatColor.GRAY + "You have successfully deactivated the arena '" + getArena(args[1]).getName() + "'.");
									}
									else
										player.sendMessage(ChatColor.GRAY + "This arena is not active.");
								}
								else
								{
									player.sendMessage(ChatColor.GRAY + "You have to refresh the arena before deactivating it.");
									player.sendMessage(ChatColor.GRAY + "Command: /ls refresh");
								}
							}
							else
							{
								player.sendMessage(ChatColor.GRAY + "Could not find an arena with this name, please check the list.");
								player.sendMessage(ChatColor.GRAY + "Command: /ls list");
							}
						}
						else
						{
							player.sendMessage(ChatColor.GRAY + "Sorry, please try again.");
							player.sendMessage(ChatColor.GRAY + "Command: /ls deactivate <arena name>");
						}
					}
					
					// Selects the arena that later name-less commands (area save, activate,
					// deactivate, check, remove, reset, refresh, start) act on. An earlier
					// selection is replaced.
					if (args[0].equalsIgnoreCase("edit") && permManager.checkPermissions(player, "creator"))
					{
						if (arenaList.size() == 0)
						{
							player.sendMessage(ChatColor.GRAY + "You need to create an arena to use this.");
							player.sendMessage(ChatColor.GRAY + "Command: /ls area [height] [length] [arena name]");
							return true;
						}
						
						if (args.length == 2)
						{
							if (getArena(args[1]) != null)
							{
								if (arenaToEdit.containsKey(player))
									arenaToEdit.remove(player);
								
								arenaToEdit.put(player, getArena(args[1]));
								
								player.sendMessage(ChatColor.GRAY + "You set focus on arena '" + args[1] + "'.");
							}
							else
							{
								player.sendMessage(ChatColor.GRAY + "Could not find an arena with this name, please check the list.");
								player.sendMessage(ChatColor.GRAY + "Command: /ls list");
							}
						}
						else
						{
							player.sendMessage(ChatColor.GRAY + "Sorry, please try again.");
							player.sendMessage(ChatColor.GRAY + "Command: /ls edit [arena name]");
						}
					}
					
					if (args[0].equalsIgnoreCase("info") && permManager.checkPermissions(player, "play"))
					{
						new Info(player, args).Exe();
					}
					
					// Each character has a short and a long name: w/waterboy, t/toolboy,
					// l/lazuliboy, tnt/tntboy.
					if (permManager.checkPermissions(player, "play") && (args[0].equalsIgnoreCase("w") || args[0].equalsIgnoreCase("waterboy") || args[0].equalsIgnoreCase("t") || args[0].equalsIgnoreCase("toolboy") || args[0].equalsIgnoreCase("l") || args[0].equalsIgnoreCase("lazuliboy") || args[0].equalsIgnoreCase("tnt") || args[0].equalsIgnoreCase("tntboy")))
					{
						// The character is for the arena the player joined; without one, the
						// selected arena.
						for (Arena a : arenaList) if (a.getPlayers().contains(player)) arena = a;
						
						if (arena == null)
						{
							player.sendMessage(ChatColor.GRAY + "You have to select an arena to use this command.");
							player.sendMessage(ChatColor.GRAY + "Command: /ls edit [arena name]");
							return true;
						}
						
						// A character can only be picked while the player may still choose, a game
						// has started (startReady false) and the mode is "fastest". The comparison
						// is a reference test on the string, so it holds only when getGameMode
						// returns the same String instance that was set. Otherwise the command
						// does nothing.
						if (arena.canChoose(player) && !arena.getStartReady() && arena.getGameMode() == "fastest")
						{
							if (args[0].equalsIgnoreCase("waterboy") || args[0].equalsIgnoreCase("w"))
							{
								// Ability tasks start after 500 ticks (25 seconds at 20 ticks a
								// second) and repeat every 900 ticks (45 s) for waterboy and
								// toolboy, or every 600 ticks (30 s) for lazuliboy and tntboy. The
								// task ids are not kept, so only cancelTasks on the whole plugin
								// ends them.
								getServer().getScheduler().scheduleSyncRepeatingTask(this, new Waterboy(player, arena), 500, 900);
								arena.setPlayerType(player, "w");
								player.sendMessage(ChatColor.GRAY + "You chose: " + ChatColor.AQUA + "Waterboy");
							}
							if (args[0].equalsIgnoreCase("toolboy") || args[0].equalsIgnoreCase("t"))
							{
								getServer().getScheduler().scheduleSyncRepeatingTask(this, new Toolboy(player, arena), 500, 900);
								arena.setPlayerType(player, "t");
								player.sendMessage(ChatColor.GRAY + "You chose: " + ChatColor.DARK_GRAY + "Toolboy");
							}
							if (args[0].equalsIgnoreCase("lazuliboy") || args[0].equalsIgnoreCase("l"))
							{
								getServer().getScheduler().scheduleSyncRepeatingTask(this, new Lazuliboy(player, arena), 500, 600);
								arena.setPlayerType(player, "l");
								player.sendMessage(ChatColor.GRAY + "You chose: " + ChatColor.BLUE + "Lazuliboy");
							}
							if (args[0].equalsIgnoreCase("tntboy") || args[0].equalsIgnoreCase("tnt"))
							{
								getServer().getScheduler().scheduleSyncRepeatingTask(this, new TNTboy(player, arena), 500, 600);
								arena.setPlayerType(player, "tnt");
								player.sendMessage(ChatColor.GRAY + "You chose: " + ChatColor.YELLOW + "TNTboy");
							}
						}
					}
					
					// Runs the player-facing underground check on the selected arena; what it
					// reports is up to Check_Underground.
					if (args[0].equalsIgnoreCase("check") && permManager.checkPermissions(player, "host"))
					{
						if (arenaList.size() == 0)
						{
							player.sendMessage(ChatColor.GRAY + "You need to create an arena to use this.");
							player.sendMessage(ChatColor.GRAY + "Command: /ls area [height] [length] [arena name]");
							return true;
						}
						
						if (arena == null)
						{
							player.sendMessage(ChatColor.GRAY + "You have to select an arena to use this command.");
							player.sendMessage(ChatColor.GRAY + "Command: /ls edit [arena name]");
							return true;
						}
						
						arena.getFct().Check_Underground(player);
					}
					
					if (args[0].equalsIgnoreCase("remove") && permManager.checkPermissions(player, "host"))
					{
						if (arenaList.size() == 0)
						{
							player.sendMessage(ChatColor.GRAY + "You need to create an arena to use this.");
							player.sendMessage(ChatColor.GRAY + "Command: /ls area [height] [length] [arena name]");
							return true;
						}
						
						if (arena == null)
						{
							player.sendMessage(ChatColor.GRAY + "You have to select an arena to use this command.");
							player.sendMessage(ChatColor.GRAY + "Command: /ls edit [arena name]");
							return true;
						}
						
						// Lava is only removed while no game runs on the arena; during a game the
						// command does nothing.
						if (arena.getStartReady())
						{
							arena.getFct().Remove_Lava();
							player.sendMessage(ChatColor.GREEN + "Removed all lava.");
						}
					}
					
					// Cancels every scheduled task of the plugin, across all arenas, including
					// character abilities. Arena flags and player lists are left as they are, so a
					// refresh or reset is needed before a new start.
					if (args[0].equalsIgnoreCase("stop") && permManager.checkPermissions(player, "host"))
					{
						getServer().getScheduler().cancelTasks(this);
					}
					
					// Deletes the selected arena for good. It stops all tasks (on every arena),
					// restores the border volume, sends the lobby and then the players back with
					// their stored inventories, removes the arena from both lists and deletes its
					// two volume files.
					if (args[0].equalsIgnoreCase("reset") && permManager.checkPermissions(player, "creator"))
					{
						if (arenaList.size() == 0)
						{
							player.sendMessage(ChatColor.GRAY + "You need to create an arena to use this.");
							player.sendMessage(ChatColor.GRAY + "Command: /ls area [height] [length] [arena name]");
							return true;
						}
						
						if (arena == null)
						{
							player.sendMessage(ChatColor.GRAY + "You have to select an arena to use this command.");
							player.sendMessage(ChatColor.GRAY + "Command: /ls edit [arena name]");
							return true;
						}
						
						getServer().getScheduler().cancelTasks(this);
						arena.setBlockTP(false);
						
						arena.getVolumeBorderFile().Reset_Volume_Border(player);
						
						if (arena.getInLobby().size() > 0)
						{
							// A player who joined normally is in both the lobby and the player
							// list, so their location and inventory are restored by both loops.
							for (int i = 0; i < arena.getInLobby().size(); i++)
							{
								arena.getFct().RestorePlayerLocation(arena.getInLobby().get(i));
								arena.getFct().RestorePlayerInventory(arena.getInLobby().get(i));
							}
							
							arena.clearLobby();
						}
						
						if (arena.getPlayers().size() > 0)
						{
							for (int i = 0; i < arena.getPlayers().size(); i++)
							{
								arena.getFct().RestorePlayerLocation(arena.getPlayers().get(i));
								arena.getFct().RestorePlayerInventory(arena.getPlayers().get(i));
							}
							
							arena.clearPlayers();
						}
						
						// The arena is taken out of the lists before its files are deleted, so
						// nothing can look it up by name in between.
						if (activeArenaList.contains(arena))
							activeArenaList.remove(arena);
						arenaList.remove(arena);
						
						arena.getVolumeBorderFile().delete();
						arena.getVolumeFile().delete();
						
						// Every selection is cleared and every selecting player is told, even
						// those who had selected a different arena. Each pass takes one key and
						// then removes it, so no iterator is open while the map changes.
						while (!arenaToEdit.isEmpty())
						{
							Player p = arenaToEdit.keySet().iterator().next();
							p.sendMessage(ChatColor.GRAY + "The arena you have selected got resetted, please choose a new one.");
							arenaToEdit.remove(p);
						}
						
						player.sendMessage(ChatColor.GRAY + "You reseted the area.");
					}
					
					// Makes the selected arena ready for a new game: all plugin tasks stop, both
					// ready flags are set, the player list is emptied and the saved volume is
					// restored. Players are dropped from the list without their location or
					// inventory being restored, and the lobby list is not cleared.
					if (args[0].equalsIgnoreCase("refresh") && permManager.checkPermissions(player, "host"))
					{
						if (arenaList.size() == 0)
						{
							player.sendMessage(ChatColor.GRAY + "You need to create an arena to use this.");
							player.sendMessage(ChatColor.GRAY + "Command: /ls area [height] [length] [arena name]");
							return true;
						}
						
						if (arena == null)
						{
							player.sendMessage(ChatColor.GRAY + "You have to select an arena to use this command.");
							player.sendMessage(ChatColor.GRAY + "Command: /ls edit [arena name]");
							return true;
						}
						
						getServer().getScheduler().cancelTasks(this);
						arena.setJoinReady(true);
						arena.setStartReady(true);
						arena.setBlockTP(false);
						arena.clearPlayers();
						arena.getVolumeFile().Reset_Volume(player);
						
						player.sendMessage(ChatColor.GRAY + "You refreshed the area.");
					}
					
					// "start" and "go" are the same command. It needs startReady (no game running
					// since the last activate or refresh) and at least one player. An unknown mode
					// name gets no message.
					if ((args[0].equalsIgnoreCase("start") || args[0].equalsIgnoreCase("go")) && permManager.checkPermissions(player, "host"))
					{
						if (arenaList.size() == 0)
						{
							player.sendMessage(ChatColor.GRAY + "You need to create an arena to use this.");
							player.sendMessage(ChatColor.GRAY + "Command: /ls area [height] [length] [arena name]");
							return true;
						}
						
						if (arena == null)
						{
							player.sendMessage(ChatColor.GRAY + "You have to select an arena to use this command.");
							player.sendMessage(ChatColor.GRAY + "Command: /ls edit [arena name]");
							return true;
						}
						
						if (arena.getStartReady())
						{
							if (arena.getPlayers().size() > 0)
							{
								// A mode must be named, and the delay that normal and strongest read
								// must be a number.
								if (args.length < 2 || (args.length > 2 && args[1].matches("(?i)normal|strongest") && !args[2].matches("-?\\d{1,9}")))
								{
									player.sendMessage(ChatColor.GRAY + "Sorry, please try again.");
									player.sendMessage(ChatColor.GRAY + "Command: /ls start [normal|fastest|strongest|agilest|push|spleef|dm|tdm] <delay>");
									return true;
								}
								
								if (args[1].equalsIgnoreCase("normal"))
								{
									// Clearing startReady before scheduling makes a second start
									// on this arena be ignored until refresh or activate sets it
									// again.
									arena.setStartReady(false);
									arena.setGameMode("normal");
									
									if (args.length > 2)
										Delay_Time = Integer.valueOf(args[2]);
									else
										Delay_Time = 0;		
									
									// Game loops start after 400 ticks (20 seconds at 20 ticks a
									// second) and then run every 18 ticks; normal, fastest,
									// strongest and agilest all use these numbers.
									getServer().getScheduler().scheduleSyncRepeatingTask(this, new Normal(arena.getFct(), this, arena, Air_To_Lava, Difficulty, player), 400, 18);
								}
								
								if (args[1].equalsIgnoreCase("fastest"))
								{
									arena.setStartReady(false);
									arena.setGameMode("fastest");
									
									// Before a fastest game, lava found by the argument-free
									// underground check is removed.
									if (arena.getFct().Check_Underground())
										arena.getFct().Remove_Lava();
									
									getServer().getScheduler().scheduleSyncRepeatingTask(this, new Fastest(arena.getFct(), this, arena, Air_To_Lava, Difficulty, player), 400, 18);
								}
								
								if (args[1].equalsIgnoreCase("strongest"))
								{
									if (arena.getPlayers().size() >= 2)
									{
										arena.setStartReady(false);
										arena.setGameMode("strongest");
										
										if (args.length > 2)
											Delay_Time = Integer.valueOf(args[2]);
										else
											Delay_Time = 0;	
										
										getServer().getScheduler().scheduleSyncRepeatingTask(this, new Strongest(arena.getFct(), this, arena, Air_To_Lava, Difficulty, player), 400, 18);
									}
									else player.sendMessage(ChatColor.GRAY + "You need at least 2 players for this game mode.");
								}
								
								if (args[1].equalsIgnoreCase("agilest"))
								{
									arena.setStartReady(false);
									arena.setGameMode("agilest");
									
									// Agilest is the only scheduled mode that is not given
									// Air_To_Lava.
									getServer().getScheduler().scheduleSyncRepeatingTask(this, new Agilest(arena.getFct(), this, arena, Difficulty, player), 400, 18);
								}
								
								if (args[1].equalsIgnoreCase("push"))
								{
									// Push needs an arena length from 30 to 50, both inclusive,
									// and at least two players. The mode object is only
									// constructed here and not scheduled by this method.
									if (arena.getLength() >= 30 && arena.getLength() <= 50)
									{
										if (arena.getPlayers().size() >= 2)
										{
											arena.setStartReady(false);
											arena.setGameMode("push");
											
											new Push(arena.getFct(), this, arena, Difficulty);
										}
										else player.sendMessage(ChatColor.GRAY + "You need at least 2 players for this game mode.");
									}
									else
									{
										player.sendMessage(ChatColor.YELLOW + "You need a area length of 30 - 50 for this game mode...");
										player.sendMessage(ChatColor.YELLOW + "(depending on player amount)");
										player.sendMessage(ChatColor.GRAY + "Command: /ls area [height] [length] [arena name]");
									}
								}
								
								if (args[1].equalsIgnoreCase("spleef"))
								{
									// Spleef needs an arena length from 10 to 60, both inclusive,
									// and at least two players; like push, it is constructed but
									// not scheduled here.
									if (arena.getLength() >= 10 && arena.getLength() <= 60)
									{
										if (arena.getPlayers().size() >= 2)
										{
											arena.setStartReady(false);
											arena.setGameMode("spleef");
											
											new Spleef(arena.getFct(), this, arena);
										}
										else player.sendMessage(ChatColor.GRAY + "You need at least 2 players for this game mode.");
									}
									else
									{
										player.sendMessage("");
										player.sendMessage(ChatColor.YELLOW + "You need a area length of 10 - 60 for this game mode...");
										player.sendMessage(ChatColor.YELLOW + "(depending on player amount)");
										player.sendMessage(ChatColor.GRAY + "Command: /ls area [height] [length] [arena name]");
									}
								}
								
								if (args[1].equalsIgnoreCase("dm"))
								{
									arena.setStartReady(false);
									// DM and TDM store their mode names in upper case, unlike the
									// other modes.
									arena.setGameMode("DM");
									
									new DM(arena.getFct(), this, arena, Difficulty);
								}
								
								if (args[1].equalsIgnoreCase("tdm"))
								{
									arena.setStartReady(false);
									arena.setGameMode("TDM");
									
									new TDM(arena.getFct(), this, arena, Difficulty);
								}
							}
							else player.sendMessage(ChatColor.GRAY + "Not enough players...");
						}
					}
					
					// Opens the Spout windows only when Spout use is on and onEnable linked a
					// Management; the two failure messages tell those cases apart.
					if (args[0].equalsIgnoreCase("spout") && permManager.checkPermissions(player, "host"))
					{	
						if (useSpout)
						{
							if (spoutMan != null)
								spoutMan.openSpoutWindows(player);
							else
								player.sendMessage(ChatColor.GRAY + "Sorry, Spout could not be found.");
						}
						else
							player.sendMessage(ChatColor.GRAY + "Sorry, Spout is not activated on this server.");
					}
					
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns the server saved in onEnable; null when neither economy nor Spout use is on.
	 */
	public static org.bukkit.Server getBukkitServer()
	{
		return Server;
	}
	
	public static Management getSpout()
	{
		return spoutMan;
	}
	
	/**
	 * True only after onEnable linked Spout.
	 */
	public boolean checkSpout()
	{
		if (spoutMan != null)
			return true;
		
		return false;
	}
	
	/**
	 * Pays Eco_Winner to the player through the registered payment method, creating the account
	 * first when there is none. Does nothing when economy use is off or no payment method is
	 * registered.
	 */
	public void addMoney(Player player)
	{
		if (useEconomy && Methods.hasMethod())
		{
			if (Methods.getMethod().hasAccount(player.getName()))
			{
	    		Methods.getMethod().getAccount(player.getName()).add(Eco_Winner);
			}
			else
			{
				Methods.getMethod().createAccount(player.getName());
				Methods.getMethod().getAccount(player.getName()).add(Eco_Winner);
			}
    		
    		player.sendMessage(ChatColor.GRAY + "You earned " + ChatColor.GRAY + Methods.getMethod().format(Eco_Winner));
		}
	}
	
	/**
	 * Linear search by exact, case-sensitive name; returns the first match in creation order, or
	 * null when none matches.
	 */
	public static Arena getArena(String name)
	{	
		for (int x = 0; x < arenaList.size(); x++)
		{
			if (arenaList.get(x).getName().equals(name))
				return arenaList.get(x);
		}
		
		return null;
	}
	
	/**
	 * Returns null when the player has not selected an arena, or after a reset cleared all
	 * selections.
	 */
	public static Arena getArenaToEdit(Player player)
	{
		return arenaToEdit.get(player);
	}
}

/*
 * Handles player deaths, player damage and TNT explosions for every arena in
 * LavaSurvival.arenaList. In modes other than TDM and DM, a death sends the player to a lobby spot
 * four blocks above the arena border and announces the cause. In TDM and DM a death only feeds the
 * kill and death counters, and the player is healed and loses no drops. On damage, push mode keeps
 * a separate life pool in Push.lives, and in spleef lava damage is an elimination. Explosions
 * schedule blocks on the border ring around each arena to be put back a few ticks later.
 */
package bukkit.GarvaRo.lavasurvival;

import GarvaRo.lavasurvival.Arena;
import GarvaRo.lavasurvival.Functions;
import GarvaRo.lavasurvival.modes.DM;
import GarvaRo.lavasurvival.modes.Push;
import GarvaRo.lavasurvival.modes.TDM;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;

/**
 * Custom entity listener.
 */
public class LavaEntityListener implements Listener {

    private final LavaSurvival plugin;
    /**
     * Holds the block list of the latest TNT explosion; each explosion replaces it.
     */
    List<Block> blocks = new ArrayList<Block>();

    /**
     * Registering in the constructor means that creating the listener is all it takes to receive
     * events.
     */
    public LavaEntityListener(final LavaSurvival instance) {
        plugin = instance;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        LivingEntity entity = event.getEntity();

        if (entity instanceof Player) {
            Player player = (Player) entity;

            // All arenas are checked, not only active ones, and a player listed in several arenas
            // is handled in each.
            for (int x = 0; x < LavaSurvival.arenaList.size(); x++) {
                Arena arena = LavaSurvival.arenaList.get(x);
                // Only players still in the round count here; those already in the lobby fall to
                // the else branch below.
                if (arena.getPlayers().contains(player) && !arena.getInLobby().contains(player)) {
                    if (arena.getGameMode() != "TDM" && arena.getGameMode() != "DM") {
                        // The lobby spot is four blocks above the border height, over the field
                        // centre; with getX = 100 and getLength = 21 its x is (int) 108.5 = 108.
                        Block bl = player.getWorld().getBlockAt((int) (arena.getX() - 2 + (arena.getLength()) * 0.5), (arena.getHeight() + 4), (int) (arena.getZ() - 1 + (arena.getLength()) * 0.5));
                        arena.addToLobby(player);
                        player.teleport(bl.getLocation());
                        // The check keeps the player from being added to canChoose twice.
                        if (!arena.canChoose(player)) {
                            arena.addToCanChoose(player);
                        }
                        player.setHealth(20);
                        player.sendMessage(ChatColor.GRAY + "You can leave and get your inventory back with: /ls leave <spawn>");

                        // A player still burning at death is announced as taken by the lava, and
                        // the fire is put out first.
                        if (player.getFireTicks() > 0) {
                            Functions.No_Fire(plugin, player);
                            plugin.getServer().broadcastMessage("");
                            plugin.getServer().broadcastMessage(ChatColor.GRAY + "The lava got: " + ChatColor.RED + player.getDisplayName());
                        } else {
                            plugin.getServer().broadcastMessage("");
                            plugin.getServer().broadcastMessage(ChatColor.RED + player.getDisplayName() + ChatColor.GRAY + " died (not by lava).");
                        }
                        // Clearing the drops leaves none of the dead player's items in the arena.
                        event.getDrops().clear();

                    } else {
                        // In TDM and DM a death does not eliminate: the player is healed to 20 and
                        // only the counters change.
                        if (arena.getGameMode() == "TDM") {
                            // The victim's team is found by name, and a player in neither list
                            // adds no death.
                            if (TDM.getTeamBlue().contains(player.getName())) {
                                TDM.addDeath("b");
                            } else if (TDM.getTeamRed().contains(player.getName())) {
                                TDM.addDeath("r");
                            }
                            // A kill counts only when the killer is a player whose name is in one
                            // of the two teams.
                            if ((player.getKiller() instanceof Player)) {
                                if (TDM.getTeamBlue().contains(player.getKiller().getName())) {
                                    TDM.addKill("b");
                                } else if (TDM.getTeamRed().contains(player.getKiller().getName())) {
                                    TDM.addKill("r");
                                }
                            }
                            player.setHealth(20);
                            event.getDrops().clear();
                        } else {
                            // In DM a death is counted only for players in DM's player list.
                            if (DM.getPlayers().contains(player)) {
                                DM.addDeath(player);
                            } else if (DM.getPlayers().contains(player)) {
                                DM.addDeath(player);
                            }
                            if ((player.getKiller() instanceof Player)) {
                                if (DM.getPlayers().contains(player.getKiller())) {
                                    DM.addKill(player.getKiller());
                                } else if (TDM.getTeamRed().contains(player.getKiller().getName())) {
                                    DM.addKill(player.getKiller());
                                }
                            }
                            player.setHealth(20);
                            event.getDrops().clear();
                        }
                    }
                } else {
                    // A player already in this arena's lobby who dies is healed and put back on
                    // the lobby spot.
                    if (arena.getInLobby().contains(player)) {
                        player.setHealth(20);
                        Block bl = player.getWorld().getBlockAt((int) (arena.getX() - 2 + (arena.getLength()) * 0.5), (arena.getHeight() + 4), (int) (arena.getZ() - 1 + (arena.getLength()) * 0.5));
                        player.teleport(bl.getLocation());
                    }
                }
            }
        }
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent event) {
        Entity entity = event.getEntity();

        if (entity instanceof Player) {
            Player player = (Player) entity;

            for (int x = 0; x < LavaSurvival.arenaList.size(); x++) {
                Arena arena = LavaSurvival.arenaList.get(x);
                // Push mode keeps its own health in Push.lives: a melee hit deals 1 and then
                // resets health to the stored value, while other damage is taken off the stored
                // lives.
                if (arena.getPlayers().contains(player) && arena.getGameMode() == "push" && !arena.getInLobby().contains(player)) {
                    if (event.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK) {
                        event.setDamage(1);
                        player.setHealth(Push.lives.get(player));

                    } else if (Push.lives.get(player) != null) {
                        // Example: stored lives of 6 and a hit of 4 leave 2; a second hit of 4
                        // gives -2, and the player is out.
                        Push.lives.put(player, Push.lives.get(player) - event.getDamage());
                        if (Push.lives.get(player) <= 0) {
                            // The player leaves the lives map and the player list and joins the
                            // lobby, so this branch no longer applies to them.
                            Push.lives.remove(player);
                            Block bl = player.getWorld().getBlockAt((int) (arena.getX() - 2 + (arena.getLength()) * 0.5), (arena.getHeight() + 4), (int) (arena.getZ() - 1 + (arena.getLength()) * 0.5));
                            player.teleport(bl.getLocation());
                            arena.getInLobby().add(player);
                            player.setHealth(20);
                            arena.removePlayer(player);
                            if (player.getFireTicks() > 0) {
                                Functions.No_Fire(plugin, player);
                                plugin.getServer().broadcastMessage("");
                                plugin.getServer().broadcastMessage(ChatColor.RED + player.getDisplayName() + ChatColor.GRAY + " got pushed into the lava.");
                            } else {
                                plugin.getServer().broadcastMessage("");
                                plugin.getServer().broadcastMessage(ChatColor.RED + player.getDisplayName() + ChatColor.GRAY + " died (not by lava).");
                            }
                        }
                    }
                }
                // In spleef, players cannot hurt each other, and any lava damage eliminates at
                // once instead of waiting for death.
                if (arena.getPlayers().contains(player) && arena.getGameMode() == "spleef") {
                    if (event.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK) {
                        event.setCancelled(true);
                    }
                    if (event.getCause() == EntityDamageEvent.DamageCause.LAVA) {
                        Block bl = player.getWorld().getBlockAt((int) (arena.getX() - 2 + (arena.getLength()) * 0.5), (arena.getHeight() + 4), (int) (arena.getZ() - 1 + (arena.getLength()) * 0.5));
                        player.teleport(bl.getLocation());
                        arena.addToLobby(player);
                        player.setHealth(20);
                        arena.removePlayer(player);
                        if (player.getFireTicks() > 0) {
                            Functions.No_Fire(plugin, player);
                            plugin.getServer().broadcastMessage("");
                            plugin.getServer().broadcastMessage(ChatColor.RED + player.getDisplayName() + ChatColor.GRAY + " fell into the lava.");
                        } else {
                            plugin.getServer().broadcastMessage("");
                            plugin.getServer().broadcastMessage(ChatColor.RED + player.getDisplayName() + ChatColor.GRAY + " died (not by lava).");
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    public void onEntityExplode(EntityExplodeEvent event) {
        Entity entity = event.getEntity();
        // Only primed TNT is handled; other explosions are left alone.
        if (entity instanceof TNTPrimed) {
            if (LavaSurvival.arenaList.size() > 0) {
                blocks = event.blockList();
                for (int i = 0; i < blocks.size(); i++) {
                    final Block block = blocks.get(i);

                    for (int x = 0; x < LavaSurvival.arenaList.size(); x++) {
                        Arena arena = LavaSurvival.arenaList.get(x);
                        // Matches blocks on the ring just outside the field: x at getX - 3 or getX
                        // - 3 + getLength + 1 with z in range, or the same for z. With getX = 100,
                        // getZ = 50 and getLength = 21, the ring runs along x 97 and 119 and z 48
                        // and 70, enclosing x 98 to 118 and z 49 to 69, which TDM fills with lava.
                        if (((block.getX() == arena.getX() - 3 || block.getX() == arena.getX() - 3 + arena.getLength() + 1) && (block.getZ() >= arena.getZ() - 2 && block.getZ() <= arena.getZ() - 2 + arena.getLength() + 1))
                                || (((block.getZ() == arena.getZ() - 2 || block.getZ() == arena.getZ() - 2 + arena.getLength() + 1)) && (block.getX() >= arena.getX() - 3 && block.getX() <= arena.getX() - 3 + arena.getLength() + 1))) {
                            // Location and type are read now, while the block is still in place,
                            // and written back 6 ticks later, after the explosion has removed it.
                            final Location loc = block.getLocation();
                            final int ID = block.getTypeId();
                            plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                                @Override
                                public void run() {
                                    loc.getBlock().setTypeId(ID);
                                }
                            }, 6);
                        }

                    }
                }
            }
        }
    }
}

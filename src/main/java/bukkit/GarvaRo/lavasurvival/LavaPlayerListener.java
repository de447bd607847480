/*
 * Keeps arena players inside their arena and cleans up after those who leave. Teleports and moves
 * out of an active arena are refused while a round runs, and in push mode using an item of type
 * 280 returns the player to ground near Push.Anker. Interaction, teleport and move handling look
 * only at LavaSurvival.activeArenaList, while quitting looks at every arena.
 */
package bukkit.GarvaRo.lavasurvival;

import GarvaRo.lavasurvival.Arena;
import GarvaRo.lavasurvival.Functions;
import GarvaRo.lavasurvival.modes.Push;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;

public class LavaPlayerListener implements Listener {
    
    private final LavaSurvival plugin;
    
    public LavaPlayerListener(final LavaSurvival instance) {
        plugin = instance;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }
    
    /**
     * Every arena is checked, as one deactivated after the player joined still holds it. A quitting
     * player leaves the player and lobby lists and gets back the location and inventory stored by
     * that arena's Functions.
     */
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        for (int x = 0; x < LavaSurvival.arenaList.size(); x++) {
            Arena arena = LavaSurvival.arenaList.get(x);
            if (arena.getPlayers().contains(player) || arena.getInLobby().contains(player)) {
                if (arena.getPlayers().contains(player)) {
                    arena.removePlayer(player);
                }
                if (arena.getInLobby().contains(player)) {
                    arena.removeInLobby(player);
                }
                arena.getFct().RestorePlayerLocation(player);
                arena.getFct().RestorePlayerInventory(player);
            }
        }
    }
    
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        
        for (int x = 0; x < LavaSurvival.activeArenaList.size(); x++) {
            Arena arena = LavaSurvival.activeArenaList.get(x);
            if (arena.getPlayers().contains(player) && arena.getGameMode() == "push") {
                ItemStack stack = event.getItem();
                // An item of type 280 moves the player to ground found from Push.Anker and uses up
                // one: a stack of 3 becomes 2, and a last one is removed from the inventory.
                if (stack != null && stack.getTypeId() == 280) {
                    player.teleport(Functions.findGround(Push.Anker).getLocation());
                    if (stack.getAmount() - 1 == 0) {
                        player.getInventory().remove(stack);
                    } else {
                        stack.setAmount(stack.getAmount() - 1);
                    }
                }
            }
        }
    }
    
    @EventHandler
    public void onPlayerTeleport(PlayerTeleportEvent event) {
        Player player = event.getPlayer();
        
        for (int x = 0; x < LavaSurvival.activeArenaList.size(); x++) {
            Arena arena = LavaSurvival.activeArenaList.get(x);
            // Lobby players and late joiners may teleport freely; for the rest, any teleport is
            // cancelled while the arena's teleport block is on, which TDM switches on after moving
            // players in and off before placing the winner.
            if (arena.getPlayers().contains(player) && !arena.getInLobby().contains(player) && !arena.getJoinLater().contains(player)) {
                if (arena.getBlockTP()) {
                    player.sendMessage(ChatColor.RED + "No no, do not try to get out of here :P ");
                    event.setCancelled(true);
                }
            }
        }
    }
    
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        Location to = event.getTo();
        
        for (int x = 0; x < LavaSurvival.activeArenaList.size(); x++) {
            Arena arena = LavaSurvival.activeArenaList.get(x);
            // With getX = 100, getZ = 50, getLength = 21 and height 80, a move is refused when it
            // goes to y 80 or more, to x 97 or less or 119 or more inside z 48 to 70, or to z 48
            // or less or 70 or more inside x 97 to 119.
            if (arena.getPlayers().contains(player) && !arena.getInLobby().contains(player) && !arena.getJoinLater().contains(player)) {
                // A move that reaches the arena height or the border ring is refused.
                if ((to.getY() >= arena.getHeight())
                        || (((to.getX() <= arena.getX() - 3 || to.getX() >= arena.getX() - 3 + arena.getLength() + 1))
                    && (to.getZ() >= arena.getZ() - 2 && to.getZ() <= arena.getZ() - 2 + arena.getLength() + 1))
                    || (((to.getZ() <= arena.getZ() - 2 || to.getZ() >= arena.getZ() - 2 + arena.getLength() + 1)
                    && (to.getX() >= arena.getX() - 3 && to.getX() <= arena.getX() - 3 + arena.getLength() + 1)))) {
                    // Besides cancelling the move, the player is sent back to the position it
                    // started from.
                    player.sendMessage(ChatColor.RED + "No no, do not try to get out of here :P ");
                    event.setCancelled(true);
                    player.teleport(event.getFrom());
                }
            }
        }
    }
}

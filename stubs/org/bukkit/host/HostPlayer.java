// The stand-in server's player (Bukkit is served by no registry reached here): what it is told goes to
// the console as "[Name] text"; a teleport fires PlayerTeleportEvent and a cancelled one does not move it.
package org.bukkit.host;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.PlayerInventory;

public class HostPlayer extends LivingEntity implements Player {
    private final Server server;
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private boolean op;

    public HostPlayer(Server server, String name, Location location) {
        super(location);
        this.server = server;
        this.name = name;
    }

    public String getName() { return name; }
    public String getDisplayName() { return name; }
    public boolean isOp() { return op; }
    public void setOp(boolean op) { this.op = op; }
    public PlayerInventory getInventory() { return inventory; }

    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    public boolean teleport(Location location) {
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), location);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return false;
        setLocation(location);
        return true;
    }
}

// Stand-in for Bukkit's Server (Bukkit is served by no registry reached here): one world, the plug-in
// manager and the tick scheduler; what players are told and what is broadcast goes to one stream.
package org.bukkit;

import java.io.PrintStream;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final PrintStream out;
    private final World world = new World("world");
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager(scheduler);

    public Server(PrintStream out) {
        this.out = out;
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public void broadcastMessage(String message) {
        print("[Broadcast] " + message);
    }

    public void print(String text) {
        out.println(ChatColor.stripColor(text));
    }
}

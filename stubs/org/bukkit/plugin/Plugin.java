// Stand-in for Bukkit's Plugin (Bukkit is served by no registry reached here).
package org.bukkit.plugin;

public interface Plugin {
    PluginDescriptionFile getDescription();
    void onEnable();
    void onDisable();
}

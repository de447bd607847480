// Stand-in for Bukkit's Listener (Bukkit is served by no registry reached here).
package org.bukkit.event;

public interface Listener {
}

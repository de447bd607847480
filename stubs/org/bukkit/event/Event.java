// Stand-in for Bukkit's Event (Bukkit is served by no registry reached here); every event here can be
// cancelled, though only the cancellable ones are by the plug-in.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}

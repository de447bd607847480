// Stand-in for Bukkit's PluginManager (Bukkit is served by no registry reached here): enables and
// disables plug-ins, firing PluginEnableEvent and PluginDisableEvent after each, and calls the
// @EventHandler methods of registered listeners whose parameter is the event's own class.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.scheduler.BukkitScheduler;

public class PluginManager {
    private final BukkitScheduler scheduler;
    private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
    private final Map<Listener, Plugin> listeners = new LinkedHashMap<Listener, Plugin>();

    public PluginManager(BukkitScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.put(listener, plugin);
    }

    /** The enabled plug-in of that name, or null. */
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public Plugin[] getPlugins() {
        return plugins.values().toArray(new Plugin[0]);
    }

    public void enablePlugin(Plugin plugin) {
        plugins.put(plugin.getDescription().getName(), plugin);
        plugin.onEnable();
        callEvent(new PluginEnableEvent(plugin));
    }

    public void disablePlugin(Plugin plugin) {
        plugin.onDisable();
        plugins.remove(plugin.getDescription().getName());
        callEvent(new PluginDisableEvent(plugin));
        listeners.values().removeIf(owner -> owner == plugin);
        scheduler.cancelTasks(plugin);
    }

    public void callEvent(Event event) {
        for (Listener listener : new ArrayList<Listener>(listeners.keySet())) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
                    try {
                        method.invoke(listener, event);
                    } catch (InvocationTargetException e) {
                        e.getCause().printStackTrace();
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}

/*
 * Links the plugin to an economy method through Register's Methods and to Spout as other plugins
 * are enabled, and drops those links when the providing plugin is disabled. Each half acts only
 * when the plugin's matching flag, useEconomy or useSpout, is on.
 */
package bukkit.GarvaRo.lavasurvival;

import GarvaRo.lavasurvival.spout.Management;

import com.nijikokun.register.payment.Methods;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.plugin.Plugin;
import org.getspout.spout.Spout;

/**
 * LavaSurvival plugin listener
 */
public class LavaPluginListener implements Listener {

    private final LavaSurvival plugin;

    public LavaPluginListener(final LavaSurvival instance) {
        plugin = instance;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onPluginEnable(PluginEnableEvent event) {
        // Economy
        if (plugin.useEconomy) {
            // Runs on every plugin enable, and links only while no method is set yet.
            if (!Methods.hasMethod()) {
                if (Methods.setMethod(plugin.getServer().getPluginManager())) {
                    System.out.println("[LavaSurvival] Successfully linked with " + Methods.getMethod().getName() + " version " + Methods.getMethod().getVersion() + ".");
                }
            }
        }

        // Spout
        if (plugin.useSpout) {
            Plugin spout = event.getPlugin();
            // Every enabled plugin is checked, and Management is created only once Spout itself is
            // enabled and getSpout still returns null.
            if (spout != null && LavaSurvival.getSpout() == null) {
                if (spout instanceof Spout) {
                    LavaSurvival.spoutMan = new Management(plugin);
                    System.out.println("[LavaSurvival] Successfully linked with Spout.");
                }
            }
        }
    }

    @EventHandler
    public void onPluginDisable(PluginDisableEvent event) {
        // Economy
        if (plugin.useEconomy) {
            if (Methods.hasMethod()) {
                // The link is reset only when Methods reports the disabled plugin as the one in
                // use.
                if (Methods.checkDisabled(event.getPlugin())) {
                    Methods.reset();
                    System.out.println("[LavaSurvival] Payment method was disabled. No longer accepting payments.");
                }
            }
        }

        // Spout 
        if (plugin.useSpout) {
            // Clearing spoutMan turns off Spout features once Spout is disabled.
            if (event.getPlugin() instanceof Spout) {
                LavaSurvival.spoutMan = null;
                System.out.println("[LavaSurvival] Spout was disabled. No longer enabling Spout features.");
            }
        }
    }
}

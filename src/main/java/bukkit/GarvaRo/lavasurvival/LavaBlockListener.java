package bukkit.GarvaRo.lavasurvival;

import org.bukkit.event.Listener;

/**
 * LavaSurvival block listener: registered like the others; it handles no event.
 */
public class LavaBlockListener implements Listener {

    private final LavaSurvival plugin;

    public LavaBlockListener(final LavaSurvival instance) {
        plugin = instance;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }
}

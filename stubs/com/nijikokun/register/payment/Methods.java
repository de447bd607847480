// Stand-in for Register's payment Methods (Register is served by no registry reached here): links to
// the stand-in economy plug-in named "Economy" when it is enabled.
package com.nijikokun.register.payment;

import org.bukkit.host.Economy;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class Methods {
    private static Method method;

    public static boolean hasMethod() {
        return method != null;
    }

    public static boolean setMethod(PluginManager manager) {
        Plugin plugin = manager.getPlugin("Economy");
        if (plugin instanceof Economy) method = new Method((Economy) plugin);
        return hasMethod();
    }

    public static Method getMethod() {
        return method;
    }

    /** True when the disabled plug-in is the one the method pays through. */
    public static boolean checkDisabled(Plugin plugin) {
        return method != null && method.economy == plugin;
    }

    public static void reset() {
        method = null;
    }
}

// Stand-in for the Permissions plug-in (served by no registry reached here): a plug-in named
// "Permissions" whose handler grants each player the nodes that grants.properties in its data folder
// lists for that name, as NAME=node,node.
package com.nijikokun.bukkit.Permissions;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class Permissions extends JavaPlugin {
    private PermissionHandler handler;

    @Override
    public void onEnable() {
        handler = new PermissionHandler(new File(getDataFolder(), "grants.properties"));
    }

    public PermissionHandler getHandler() {
        return handler;
    }
}

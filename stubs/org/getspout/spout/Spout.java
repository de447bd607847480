// Stand-in for the Spout plug-in (served by no registry reached here): a plug-in named "Spout".
package org.getspout.spout;

import org.bukkit.plugin.java.JavaPlugin;

public class Spout extends JavaPlugin {
}

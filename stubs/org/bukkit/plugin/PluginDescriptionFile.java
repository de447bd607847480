// Stand-in for Bukkit's PluginDescriptionFile (Bukkit is served by no registry reached here): reads the
// top-level keys of plugin.yml and its commands with their aliases and usage.
package org.bukkit.plugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class PluginDescriptionFile {
    private final Map<String, String> values = new HashMap<String, String>();
    private final Map<String, String> commands = new HashMap<String, String>();
    private final Map<String, String> usages = new HashMap<String, String>();

    public PluginDescriptionFile(String name, String version, String main) {
        values.put("name", name);
        values.put("version", version);
        values.put("main", main);
    }

    public PluginDescriptionFile(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String line, command = null;
        while ((line = reader.readLine()) != null) {
            int colon = line.indexOf(':');
            if (colon < 0 || line.trim().startsWith("#")) continue;
            String key = line.substring(0, colon).trim(), value = line.substring(colon + 1).trim();
            int indent = line.indexOf(key);
            if (indent == 0) {
                values.put(key, value);
            } else if (indent == 2) { // a command under "commands:"
                command = key;
                commands.put(key, key);
            } else if (key.equals("aliases")) {
                for (String alias : value.replaceAll("[\\[\\] ]", "").split(",")) commands.put(alias, command);
            } else if (key.equals("usage")) {
                usages.put(command, value);
            }
        }
        reader.close();
    }

    public String getName() { return values.get("name"); }
    public String getVersion() { return values.get("version"); }
    public String getMain() { return values.get("main"); }

    /** The command that a label names, itself or through an alias; null when none. */
    public String getCommand(String label) {
        return commands.get(label.toLowerCase());
    }

    public String getUsage(String command) {
        return usages.get(command);
    }
}

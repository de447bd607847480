// Stand-in for the Permissions plug-in's handler (served by no registry reached here): answers from the
// grants read at enable.
package com.nijikokun.bukkit.Permissions;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Properties;

import org.bukkit.entity.Player;

public class PermissionHandler {
    private final Properties grants = new Properties();

    PermissionHandler(File file) {
        try {
            if (file.exists()) {
                FileReader in = new FileReader(file);
                grants.load(in);
                in.close();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean has(Player player, String node) {
        return Arrays.asList(grants.getProperty(player.getName(), "").split("\\s*,\\s*")).contains(node);
    }
}

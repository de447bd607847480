// Stand-in economy plug-in named "Economy" (the economy plug-ins that Register links to are served by
// no registry reached here): keeps each account's balance in balances.properties of its data folder.
package org.bukkit.host;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Properties;

import org.bukkit.plugin.java.JavaPlugin;

public class Economy extends JavaPlugin {
    private final Properties balances = new Properties();

    private File file() {
        return new File(getDataFolder(), "balances.properties");
    }

    @Override
    public void onEnable() {
        try {
            if (file().exists()) {
                FileReader in = new FileReader(file());
                balances.load(in);
                in.close();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean hasAccount(String name) {
        return balances.containsKey(name);
    }

    public double getBalance(String name) {
        return Double.parseDouble(balances.getProperty(name, "0"));
    }

    public void add(String name, double amount) {
        balances.setProperty(name, String.valueOf(getBalance(name) + amount));
        try {
            getDataFolder().mkdirs();
            FileWriter out = new FileWriter(file());
            balances.store(out, "Economy balances");
            out.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String format(double amount) {
        return String.format("%.2f Coins", amount);
    }
}

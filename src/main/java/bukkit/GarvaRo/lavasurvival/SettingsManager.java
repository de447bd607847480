/*
 * Loads plugin settings and the arena list from the plugin's data folder and writes the list back.
 * loadSettings seeds a Properties object with the fields' current values, lets the file override
 * them and copies every key back into the static and plugin fields. saveArenaList and
 * loadArenaList keep one arena per line in a fixed word order, so the two must change together.
 */
package bukkit.GarvaRo.lavasurvival;

import GarvaRo.lavasurvival.Arena;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.Scanner;

import org.bukkit.World;

/**
 * The settings file (settings.properties) and the arena list (arenas.txt), both in the data folder.
 */
public class SettingsManager
{
	private final LavaSurvival plugin;
	
	public SettingsManager(LavaSurvival instance)
	{
		plugin = instance;
	}
	
	/**
	 * Reads the settings; a missing file is written with the present values.
	 */
	public void loadSettings()
	{
		File file = new File(plugin.getDataFolder(), "settings.properties");
		Properties settings = new Properties();
		// These current values act as defaults: a file that lacks a key leaves that key at its
		// present value, and on a read error every key keeps it.
		settings.setProperty("Difficulty", plugin.Difficulty);
		settings.setProperty("Air_To_Lava", String.valueOf(LavaSurvival.Air_To_Lava));
		settings.setProperty("Border_Typ", String.valueOf(LavaSurvival.Border_Typ));
		settings.setProperty("Spleef_Typ", String.valueOf(LavaSurvival.Spleef_Typ));
		settings.setProperty("Eco_Winner", String.valueOf(plugin.Eco_Winner));
		settings.setProperty("useEconomy", String.valueOf(plugin.useEconomy));
		settings.setProperty("useSpout", String.valueOf(plugin.useSpout));
		
		try {
			if (file.exists())
			{
				FileReader in = new FileReader(file);
				settings.load(in);
				in.close();
			}
			else
			{
				// A missing file is created holding just the defaults, so an edit to it takes
				// effect on the next load.
				FileWriter out = new FileWriter(file);
				settings.store(out, "LavaSurvival settings");
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		plugin.Difficulty = settings.getProperty("Difficulty");
		LavaSurvival.Air_To_Lava = Boolean.parseBoolean(settings.getProperty("Air_To_Lava"));
		// Integer.parseInt throws on a value that is not a whole number, so one bad entry here
		// leaves the keys after it unset.
		LavaSurvival.Border_Typ = Integer.parseInt(settings.getProperty("Border_Typ"));
		LavaSurvival.Spleef_Typ = Integer.parseInt(settings.getProperty("Spleef_Typ"));
		plugin.Eco_Winner = Integer.parseInt(settings.getProperty("Eco_Winner"));
		plugin.useEconomy = Boolean.parseBoolean(settings.getProperty("useEconomy"));
		plugin.useSpout = Boolean.parseBoolean(settings.getProperty("useSpout"));
	}
	
	/**
	 * One line an arena: name, length, height, x, y, z and world name.
	 */
	public void saveArenaList() throws IOException
	{
		PrintWriter out = new PrintWriter(new File(plugin.getDataFolder(), "arenas.txt"));
		for (Arena a : LavaSurvival.arenaList)
		{
			out.println(a.getName() + " " + a.getLength() + " " + a.getHeight() + " " + a.getX() + " " + a.getY() + " " + a.getZ() + " " + a.getWorld().getName());
		}
		out.close();
	}
	
	public void loadArenaList() throws IOException
	{
		File file = new File(plugin.getDataFolder(), "arenas.txt");
		if (!file.exists())
			return;
		
		Scanner in = new Scanner(file);
		// Reads the words back in the order saveArenaList writes them; arenas are added to
		// arenaList without clearing it, so a second load lists each one twice.
		while (in.hasNext())
		{
			String name = in.next();
			int length = in.nextInt(), height = in.nextInt(), x = in.nextInt(), y = in.nextInt(), z = in.nextInt();
			World world = plugin.getServer().getWorld(in.next());
			LavaSurvival.arenaList.add(new Arena(name, length, height, x, y, z, world, plugin));
		}
		in.close();
	}
}

/*
 * Keeps per-player win counts in a properties file, reading it whole, raising one entry and
 * writing it whole again on every win.
 */
package GarvaRo.lavasurvival;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

import org.bukkit.entity.Player;

/**
 * Each player's number of won rounds, kept in one file as name=wins.
 */
public class Scoreboard {
	
	File file;
	
	public Scoreboard(String path){
		this.file = new File(path);
	}
	
	public void Add_Score(Player p){
		Properties scores = new Properties();
		try {
			if (file.exists()) {
				FileReader in = new FileReader(file);
				scores.load(in);
				in.close();
			}
			// An absent name counts from "0": a first win stores 1, a stored 2 becomes 3.
			scores.setProperty(p.getName(), String.valueOf(Integer.parseInt(scores.getProperty(p.getName(), "0")) + 1));
			FileWriter out = new FileWriter(file);
			scores.store(out, "LavaSurvival wins");
			out.close();
		} catch (IOException e) {
			System.out.println("[LavaSurvival] Could not write the scores: " + e.getMessage());
		}
	}
}

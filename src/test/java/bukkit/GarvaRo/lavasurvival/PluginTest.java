/*
 * Checks through the console that settings are written at disable and read at the next enable, and
 * that arenas survive a restart. It also checks how arena creation, the popup and winner payment
 * change when the Permissions, Spout or Economy plug-ins are loaded alongside.
 */
package bukkit.GarvaRo.lavasurvival;

import static bukkit.GarvaRo.lavasurvival.Run.has;
import static bukkit.GarvaRo.lavasurvival.Run.hasNot;
import static bukkit.GarvaRo.lavasurvival.Run.write;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Enable and disable, permissions, Spout, economy. */
public class PluginTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	@Test
	public void settingsAreWrittenThenReadAndArenasOutliveARestart() throws Exception {
		Run run = new Run(tmp.getRoot());
		has(run.run("op H", "H /ls area 10 20 a", "stop"), "LavaSurvival disabled!");
		String settings = new String(Files.readAllBytes(run.file("LavaSurvival/settings.properties").toPath()), "UTF-8");
		has(settings, "Difficulty=normal", "Border_Typ=20", "useEconomy=false");
		
		// The file is overwritten while the server is stopped, so the next start reads it.
		write(tmp.getRoot(), "LavaSurvival/settings.properties", "Border_Typ=1\n");
		has(run.start(), "LavaSurvival version 1.0 enabled!");
		has(run.run("P /ls list"), "[P] a: inactive");
		run.run("op H", "H /ls area 10 20 b");
		// Arena b's field starts at x -2 like arena a, so -3 70 0 lies on its border. That block
		// now has id 1 from the rewritten setting instead of the default 20.
		assertEquals(1, run.block(-3, 70, 0));
	}
	
	@Test
	public void withoutPermissionsOperatorsCreateAndWithItItsGrantsDecide() throws Exception {
		Run plain = new Run(tmp.newFolder());
		// Without the Permissions plug-in, the non-operator P is refused and the operator H may
		// create.
		has(plain.run("P /ls area 10 20 a", "P /ls list"), "No arena exists.");
		has(plain.run("op H", "H /ls area 10 20 a"), "Sucessfully created arena.");
		
		File folder = tmp.newFolder();
		write(folder, "Permissions/grants.properties", "H=lavasurvival.creator,lavasurvival.host\nP=lavasurvival.play\n");
		Run granted = new Run(folder, "Permissions");
		// O is an operator with no grants and P holds only lavasurvival.play, so neither may
		// create. H, granted creator and host, creates and starts h, and P can still join it.
		String out = granted.run("op O", "O /ls area 10 20 o", "P /ls area 10 20 p", "H /ls area 10 20 h", "H /ls edit h", "H /ls activate", "P /ls join h", "H /ls start normal", "P /ls list");
		has(out, "[H] Sucessfully created arena.", "[Broadcast] The game starts in 20 seconds.", "[P] h: active");
		hasNot(out, "[O] Sucessfully", "[P] Sucessfully", "o: inactive", "p: inactive");
	}
	
	@Test
	public void spoutShowsThePopupWhileLinked() throws Exception {
		File folder = tmp.newFolder();
		write(folder, "LavaSurvival/settings.properties", "useSpout=true\n");
		Run run = new Run(folder, "Spout");
		has(run.run("op H", "H /ls area 10 20 a", "H /ls spout"), "[H] [Popup] a: inactive, game mode none");
		has(run.run("disable Spout", "H /ls spout"), "Spout was disabled.", "[H] Sorry, Spout could not be found.");
		has(run.run("enable Spout", "H /ls spout"), "Successfully linked with Spout.", "[Popup] a:");
		
		// A fresh folder has no useSpout=true, so the loaded Spout plug-in is not used.
		Run off = new Run(tmp.newFolder(), "Spout");
		has(off.run("op H", "H /ls spout"), "Sorry, Spout is not activated on this server.");
	}
	
	@Test
	public void theWinnerIsPaidThroughTheLinkedEconomy() throws Exception {
		File folder = tmp.newFolder();
		write(folder, "LavaSurvival/settings.properties", "useEconomy=true\nEco_Winner=25\n");
		Run run = new Run(folder, "Economy");
		has(run.started, "Successfully linked with Economy version 1.0.");
		run.run(Run.ARENA);
		// A dies in lava, and 18 ticks later B, the last one left, is paid Eco_Winner, shown with
		// two decimals.
		has(run.run("H /ls start normal", "tick 400", "damage A LAVA 20", "tick 18"), "[B] You earned 25.00 Coins");
		String balances = new String(Files.readAllBytes(run.file("Economy/balances.properties").toPath()), "UTF-8");
		has(balances, "B=25.0");
		// The loser gets no balance entry at all.
		hasNot(balances, "A=");
		has(run.run("disable Economy"), "Payment method was disabled. No longer accepting payments.");
		has(run.run("enable Economy"), "Successfully linked with Economy version 1.0.");
	}
}

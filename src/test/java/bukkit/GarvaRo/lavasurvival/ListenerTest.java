/*
 * Checks through console lines that the plug-in's listeners hold players inside arena a while a
 * round runs, give a quitting player back their place and items, and rebuild blocks blown out of
 * the border ring. Each test starts from Run.ARENA in a fresh folder.
 */
package bukkit.GarvaRo.lavasurvival;

import static bukkit.GarvaRo.lavasurvival.Run.has;
import static bukkit.GarvaRo.lavasurvival.Run.hasNot;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The listeners that keep players in, let them quit and repair the border. */
public class ListenerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	Run run;
	
	@Before
	public void start() throws Exception {
		run = new Run(tmp.getRoot());
		run.run(Run.ARENA);
	}
	
	@Test
	public void noEscapeDuringARound() {
		run.run("move H 100 64 100", "H /ls area 10 20 b", "H /ls activate b", "H /ls start normal");
		has(run.run("move A 8 80 9", "where A"), "A is at world 8.0 80.0 9.0");
		run.run("tick 400");
		// After the 400-tick countdown, y 73 (the arena height) is refused and A is sent back to
		// the spot the round gave it.
		has(run.run("move A 8 73 9", "where A"), "[A] No no, do not try to get out of here :P", "A is at world 8.0 64.0 9.0");
		hasNot(run.run("move A 9 72 9", "where B"), "No no");
		has(run.run("where A"), "A is at world 9.0 72.0 9.0");
		// x 20 lies past the field's x 17, so A stays at the last allowed place.
		has(run.run("move A 20 70 9", "where A"), "No no", "A is at world 9.0 72.0 9.0");
		has(run.run("A /ls join b", "where A"), "No no", "A is at world 9.0 72.0 9.0");
		has(run.run("damage B LAVA 20", "move B 8 90 9", "where B"), "B is at world 8.0 90.0 9.0");
	}
	
	@Test
	public void quittingGivesBackLocationAndItems() {
		run.run("give P 1 5", "move P 3 64 4", "P /ls join a", "H /ls start normal", "tick 400");
		has(run.run("quit P", "where P", "inv P", "P /ls info a"), "P is at world 3.0 64.0 4.0", "P holds [1x5]", "Players: A, B");
	}
	
	@Test
	public void tntOnTheBorderRingIsRepaired() {
		// -3 62 5 is dirt one column outside the field. It stays air for five ticks and is rebuilt
		// on the sixth with the default border id 20, while the dirt at -4 and -2 stays air.
		run.run("explode -3 62 5");
		assertEquals(0, run.block(-3, 62, 5));
		run.run("tick 5");
		assertEquals(0, run.block(-3, 62, 5));
		run.run("tick 1");
		assertEquals(20, run.block(-3, 62, 5));
		assertEquals(20, run.block(-3, 60, 7));
		assertEquals(0, run.block(-4, 62, 5));
		assertEquals(0, run.block(-2, 62, 5));
		run.run("explode 18 70 19", "tick 6");
		assertEquals(20, run.block(18, 70, 19));
		assertEquals(20, run.block(16, 70, 19));
		assertEquals(20, run.block(18, 70, 17));
	}
}

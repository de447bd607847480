/*
 * Runs /ls command lines and checks chat output, player positions, inventories, blocks and data
 * files. For arena a the ring lies one block outside the field, at x -3 and 18 and z -2 and 19;
 * the centre is x -2+20/2 = 8, z -1+20/2 = 9, the lobby floor is at height+3 = 76 and the lobby
 * spot at 77.
 */
package bukkit.GarvaRo.lavasurvival;

import static bukkit.GarvaRo.lavasurvival.Run.has;
import static bukkit.GarvaRo.lavasurvival.Run.hasNot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The arena commands. Arena a: field x -2..17, z -1..18, height 73. */
public class ArenaTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	Run run;
	
	@Before
	public void start() throws Exception {
		run = new Run(tmp.getRoot());
	}
	
	@Test
	public void areaBuildsTheRingTheVolumeAndTheLobby() {
		has(run.run("op H", "H /ls area 10 20 a"), "Sucessfully created arena.", "Command: /ls activate [arena name]");
		// Ring blocks reach from y 0 to the height, 73, and stop at 74; (5,40,19) is on the z
		// ring.
		assertEquals(20, run.block(-3, 0, 5));
		assertEquals(20, run.block(18, 73, 5));
		assertEquals(20, run.block(5, 40, 19));
		assertEquals(0, run.block(18, 74, 5));
		assertEquals(3, run.block(-2, 62, -1));
		// (8,76,9) is the centre on the glass layer that Draw_Lobby lays at height+3.
		assertEquals(20, run.block(8, 76, 9));
		assertTrue(run.file("LavaSurvival/dat/a_Volume.data").exists());
	}
	
	@Test
	public void areaChecksItsWords() {
		run.run("op H", "H /ls area 10 20 a");
		has(run.run("H /ls area 2 2 b"), "The length of the area must be at least [3]");
		has(run.run("H /ls area 10 x c"), "Sorry, please try again.");
		has(run.run("H /ls area 10 20 a"), "There is already an arena with this name");
		has(run.run("H /ls area 10"), "Sorry, please try again.");
		has(run.run("P /ls list"), "a: inactive");
		hasNot(run.run("P /ls list"), "b:", "c:");
	}
	
	@Test
	public void areaSaveKeepsTheFieldThatRefreshPutsBack() {
		run.run("op H", "H /ls area 10 20 a");
		has(run.run("H /ls area save"), "You have to select an arena to use this command.");
		// The saved field holds type 4 at (5,64,5) and 0 at (6,64,6), so refresh puts both back
		// after they change.
		has(run.run("set 5 64 5 4", "H /ls edit a", "H /ls area save"), "Your area has been saved.");
		has(run.run("set 5 64 5 0", "set 6 64 6 1", "H /ls refresh"), "You refreshed the area.");
		assertEquals(4, run.block(5, 64, 5));
		assertEquals(0, run.block(6, 64, 6));
	}
	
	@Test
	public void editSelectsTheArenaLaterCommandsActOn() {
		run.run("op H", "H /ls area 10 20 a", "H /ls area 10 20 b");
		has(run.run("H /ls edit c"), "Could not find an arena with this name");
		// After "edit b", commands without a name act on b, so only b becomes active.
		has(run.run("H /ls edit b", "H /ls activate", "P /ls list"), "You set focus on arena 'b'.", "a: inactive", "b: active");
	}
	
	@Test
	public void activateAndDeactivate() {
		run.run(Run.ARENA);
		has(run.run("H /ls activate a"), "The arena is already active.");
		// A started round must be refreshed before deactivation; after refresh, deactivation by
		// name works, and a second one is refused.
		has(run.run("H /ls start normal", "H /ls deactivate"), "You have to refresh the arena before deactivating it.");
		has(run.run("H /ls refresh", "H /ls deactivate a", "P /ls list"), "deactivated the arena 'a'", "a: inactive");
		has(run.run("H /ls deactivate a"), "This arena is not active.");
	}
	
	@Test
	public void aDeactivatedArenaTakesNoJoins() {
		run.run(Run.ARENA);
		run.run("H /ls deactivate", "give P 1 5", "move P 20 64 20");
		String out = run.run("P /ls join a", "P /ls join a here", "where P", "inv P");
		// Both join forms are refused while the arena is inactive, so P keeps its place and its
		// items.
		has(out, "Sorry, the arena is inactive.", "P is at world 20.0 64.0 20.0", "P holds [1x5]");
		hasNot(out, "You joined");
	}
	
	@Test
	public void leaveAndQuitGiveBackWhatADeactivatedArenaKept() {
		run.run(Run.ARENA);
		run.run("give P 1 5", "move P 20 64 20", "P /ls join a", "give Q 1 7", "Q /ls join a", "H /ls deactivate");
		// Deactivating while players are in keeps their stored location and items until leaving or
		// quitting gives them back.
		has(run.run("P /ls leave", "quit Q", "where P", "inv P", "inv Q"), "P is at world 20.0 64.0 20.0", "P holds [1x5]", "Q holds [1x7]");
	}
	
	@Test
	public void joinKeepsLocationAndItemsAndLeaveGivesThemBack() {
		run.run("op H", "H /ls area 10 20 a");
		has(run.run("P /ls join a"), "Sorry, the arena is inactive.");
		has(run.run("P /ls join z"), "Could not find an arena with this name");
		has(run.run("P /ls leave"), "You are not in any game.");
		run.run("H /ls edit a", "H /ls activate", "give P 1 5", "move P 3 64 4", "P /ls join a");
		// Joining puts P on the lobby spot (8, 77, 9) with an empty inventory; "leave spawn"
		// returns the items but puts P at (0, 64, 0).
		has(run.run("where P", "inv P"), "P is at world 8.0 77.0 9.0", "P holds []");
		has(run.run("P /ls join a"), "You already joined this game.");
		run.run("P /ls leave");
		has(run.run("where P", "inv P"), "P is at world 3.0 64.0 4.0", "P holds [1x5]");
		run.run("move P 3 64 4", "P /ls join a", "P /ls leave spawn");
		has(run.run("where P", "inv P"), "P is at world 0.0 64.0 0.0", "P holds [1x5]");
		// Once tick 400 has passed after the start, joining is closed.
		has(run.run("A /ls join a", "H /ls start normal", "tick 400", "Q /ls join a"), "Sorry, the game already started.");
	}
	
	@Test
	public void joinHereIsKeptAndClearedWhenTheRoundMovesPlayersIn() {
		run.run(Run.ARENA);
		has(run.run("give P 1 5", "move P 3 64 4", "P /ls join a here", "where P"), "You joined the game from where you are...", "P is at world 3.0 64.0 4.0");
		// A "here" join stays put until the round moves players in at tick 400, to (8, 64, 9)
		// below the centre; leave still returns the spot and items stored at join.
		has(run.run("H /ls start normal", "tick 400", "where P", "inv P"), "P is at world 8.0 64.0 9.0", "P holds []");
		run.run("P /ls leave");
		has(run.run("where P", "inv P"), "P is at world 3.0 64.0 4.0", "P holds [1x5]");
	}
	
	@Test
	public void helpAndInfo() {
		has(run.run("P /ls help"), "Command: /ls area [height] [length] [arena name]", "Command: /ls join [arena name] <here>", "dm|tdm");
		has(run.run("P /ls"), "[P] /ls help");
		run.run(Run.ARENA);
		// After the ARENA setup, arena a is active with A and B both in its lobby; "info" without
		// a name works for H, who has a selection, and fails for P, who has none.
		has(run.run("P /ls info a"), "Arena: a (active)", "Game mode: none", "Height: 73, length: 20", "Players: A, B", "In the lobby: A, B");
		has(run.run("H /ls info"), "Arena: a (active)");
		has(run.run("P /ls info"), "Could not find an arena with this name");
	}
	
	@Test
	public void stopRefreshAndReset() {
		run.run(Run.ARENA);
		run.run("H /ls start normal", "H /ls stop", "tick 400");
		// Stop before tick 400 leaves A on the lobby spot; the start after refresh and a new join
		// is announced again.
		has(run.run("where A"), "A is at world 8.0 77.0 9.0");
		has(run.run("H /ls start normal"), "");
		hasNot(run.run("H /ls start normal"), "The game starts");
		has(run.run("H /ls refresh", "A /ls join a", "H /ls start normal"), "The game starts in 20 seconds.");
		run.run("give B 1 5", "H /ls stop");
		has(run.run("H /ls reset"), "The arena you have selected got resetted", "You reseted the area.");
		// Reset puts the saved ring back: (-3,70,0) returns to 0 and (-3,30,0) to 1, then the
		// arena and its volume file are gone.
		assertEquals(0, run.block(-3, 70, 0));
		assertEquals(1, run.block(-3, 30, 0));
		has(run.run("where A", "P /ls list"), "A is at world 0.0 64.0 0.0", "No arena exists.");
		assertTrue(!run.file("LavaSurvival/dat/a_Volume.data").exists());
	}
	
	@Test
	public void refreshAfterARoundLetsTheNextRoundMovePlayersIn() {
		run.run(Run.ARENA);
		run.run("H /ls start normal", "tick 450", "H /ls stop", "H /ls refresh", "A /ls join a", "B /ls join a", "H /ls start normal");
		// With refresh between rounds, the next round's tick 400 again moves A to (8, 64, 9).
		has(run.run("tick 400", "where A"), "A is at world 8.0 64.0 9.0");
	}
	
	@Test
	public void resetDuringARoundPutsPlayersBackWithTheirItems() {
		run.run(Run.ARENA);
		run.run("give P 1 5", "move P 20 64 20", "P /ls join a", "H /ls start normal", "tick 400");
		String out = run.run("H /ls reset", "where P", "inv P");
		// Reset in the middle of a round returns P's stored location and items.
		has(out, "P is at world 20.0 64.0 20.0", "P holds [1x5]");
		hasNot(out, "No no");
	}
	
	@Test
	public void checkAndRemoveLava() {
		run.run("op H", "H /ls area 10 20 a", "H /ls edit a", "H /ls activate", "set 5 3 5 10", "set 0 70 0 11", "set 30 64 30 10");
		// Only lava in the field from y 0 to 73 counts: (5,3,5) and (0,70,0) make 2, while
		// (30,64,30) lies outside and remove leaves it.
		has(run.run("H /ls check"), "Found 2 lava blocks in the arena.");
		has(run.run("H /ls remove", "H /ls check"), "Removed all lava.", "There is no lava in the arena.");
		assertEquals(10, run.block(30, 64, 30));
	}
}

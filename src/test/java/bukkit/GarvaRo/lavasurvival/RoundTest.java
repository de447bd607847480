/*
 * Plays whole rounds of each game mode in arena a, set up by arena(), which writes the settings
 * file before the start so it is read at enable. Time is told in ticks: a start announces a
 * countdown, each mode then changes the field in its own way, and a round ends some ticks after a
 * death, quit or leave, putting the field back.
 */
package bukkit.GarvaRo.lavasurvival;

import static bukkit.GarvaRo.lavasurvival.Run.has;
import static bukkit.GarvaRo.lavasurvival.Run.hasNot;
import static bukkit.GarvaRo.lavasurvival.Run.write;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rounds, with A and B in arena a (field x -2..17, z -1..18, y 64, height 73). */
public class RoundTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	Run arena(String settings) throws Exception {
		write(tmp.getRoot(), "LavaSurvival/settings.properties", settings);
		Run run = new Run(tmp.getRoot());
		run.run(Run.ARENA);
		return run;
	}
	
	@Test
	public void normalRoundEndsWithTheLastOneOutOfTheLobby() throws Exception {
		Run run = arena("");
		// A missing mode and a delay that is not a number both give the usage line, not the
		// generic error.
		String refused = run.run("H /ls start", "H /ls start normal x");
		has(refused, "Command: /ls start [normal|fastest|strongest|agilest|push|spleef|dm|tdm] <delay>");
		hasNot(refused, "Could not do that");
		// The 20-second countdown is 400 ticks at 20 ticks a second. Afterwards A and B stand near
		// the field's middle, 8 64 9, with full health.
		has(run.run("H /ls start normal 2", "tick 400", "where A", "where B"), "The game starts in 20 seconds.", "A is at world 8.0 64.0 9.0, health 20", "B is at world 8.0 64.0 9.0");
		// The first lava comes 140 ticks after the countdown (139 finds none), and the second 100
		// ticks after that.
		has(run.run("tick 139", "H /ls check"), "There is no lava");
		has(run.run("tick 1", "H /ls check"), "Found 1 lava blocks");
		has(run.run("tick 100", "H /ls check"), "Found 2 lava blocks");
		// Lava sends A to the lobby at 8 77 9 with health back to 20.
		has(run.run("damage A LAVA 20", "where A"), "The lava got: A", "A is at world 8.0 77.0 9.0, health 20");
		String out = run.run("tick 18");
		has(out, "WE HAVE A WINNER !!!", "B has survived the lava.", "Congratulations B ;)");
		hasNot(out, "A has survived");
		has(new String(Files.readAllBytes(run.file("LavaSurvival/scores.txt").toPath()), "UTF-8"), "B=1");
		// After the round the lava is gone, the mode is back to none and a new start is accepted.
		has(run.run("where B", "H /ls check", "P /ls info a"), "B is at world 8.0 77.0 9.0", "There is no lava", "Game mode: none");
		has(run.run("H /ls start normal"), "The game starts");
	}
	
	@Test
	public void normalRoundWinsForTheOneLeftWhenTheOtherQuits() throws Exception {
		// A quits 20 ticks into the round, leaving B alone to win 18 ticks later.
		has(arena("").run("H /ls start normal", "tick 420", "quit A", "tick 18"), "B has survived the lava.");
	}
	
	@Test
	public void aRoundOfOneGoesOnUntilItDiesAndNobodyWins() throws Exception {
		Run run = arena("");
		run.run("B /ls leave", "H /ls start normal", "tick 400", "tick 180");
		has(run.run("P /ls info a"), "Game mode: normal");
		// FIRE damage counts as the lava taking A, and with no one left nobody wins.
		String out = run.run("damage A FIRE 20", "tick 18");
		has(out, "The lava got: A", "Nobody survived the lava.");
		hasNot(out, "WE HAVE A WINNER");
	}
	
	@Test
	public void airToLavaRaisesTheFieldLayerByLayer() throws Exception {
		Run run = arena("Air_To_Lava=true\n");
		// 700 ticks are the 400 of countdown plus 300 before the first layer, so y 64 turns to id
		// 10 at tick 700, not 699.
		run.run("H /ls start normal", "tick 699");
		assertEquals(0, run.block(0, 64, 0));
		run.run("tick 1");
		assertEquals(10, run.block(0, 64, 0));
		assertEquals(0, run.block(0, 65, 0));
		// One layer comes every 300 ticks: y 65 at 1000, y 66 at 1300 and y 67 at 1600 (700 +
		// 900), checked at the far corner 17 18. After 300 more ticks y 68 is still air, so the
		// rise stops at 67.
		run.run("tick 900");
		assertEquals(10, run.block(17, 67, 18));
		assertEquals(0, run.block(17, 68, 18));
		run.run("tick 300");
		assertEquals(0, run.block(17, 68, 18));
	}
	
	@Test
	public void fastestRemovesLavaAndHandsOutTheChosenCharacters() throws Exception {
		Run run = arena("");
		run.run("set 3 70 3 10", "op A", "A /ls edit a");
		// Starting fastest clears the id 10 block set at 3 70 3, so the check finds no lava.
		has(run.run("A /ls w", "H /ls start fastest", "H /ls check"), "There is no lava");
		has(run.run("A /ls w", "B /ls l"), "You chose: Waterboy", "You chose: Lazuliboy");
		hasNot(run.run("A /ls t"), "Toolboy");
		has(run.run("tick 400", "inv A", "inv B"), "A holds [9x3, 325x1, 50x9]", "B holds [22x5, 50x9]");
		// A's kit is handed out again exactly 100 ticks after the countdown, at tick 500, not at
		// 499.
		has(run.run("tick 99", "inv A"), "A holds [9x3, 325x1, 50x9]");
		has(run.run("tick 1", "inv A"), "A holds [9x3, 325x1, 50x9, 9x3, 325x1]");
		run.run("damage A LAVA 20", "tick 900");
		// After A's death and 900 more ticks A holds nothing.
		has(run.run("inv A"), "A holds []");
	}
	
	@Test
	public void strongestNeedsTwoPlayersAndHandsOutTorches() throws Exception {
		Run run = arena("");
		has(run.run("B /ls leave", "H /ls start strongest 5"), "You need at least 2 players for this game mode.");
		has(run.run("B /ls join a", "H /ls start strongest 5", "tick 400", "inv B"), "The game starts", "B holds [50x9]");
		// Strongest brings its first lava 100 ticks after the countdown, where normal waits 140.
		has(run.run("tick 100", "H /ls check"), "Found 1 lava blocks");
	}
	
	@Test
	public void agilestHasNoRisingLava() throws Exception {
		Run run = arena("Air_To_Lava=true\n");
		has(run.run("H /ls start agilest", "tick 400", "inv A"), "A holds [50x9]");
		run.run("tick 600");
		// Even with Air_To_Lava, y 64 is still air 1000 ticks after the start, past the tick 700
		// at which normal fills it.
		assertEquals(0, run.block(0, 64, 0));
	}
	
	@Test
	public void pushRingLivesSticksAndTheLastOneLeft() throws Exception {
		Run run = arena("");
		// Arena a has length 20, outside 30 - 50, so p is made with length 30 at spawn.
		has(run.run("H /ls start push"), "You need a area length of 30 - 50 for this game mode...");
		run.run("H /ls area 10 30 p", "H /ls edit p", "H /ls activate", "A /ls join p");
		has(run.run("H /ls start push"), "You need at least 2 players for this game mode.");
		run.run("B /ls join p", "H /ls start push");
		// Samples along the diagonal: id 10 at -2 -1 and 4 5, id 3 at 5 6 and 20 21, and id 10
		// again at 21 22. This gives an island of id 3 ringed by id 10.
		assertEquals(10, run.block(-2, 64, -1));
		assertEquals(10, run.block(4, 64, 5));
		assertEquals(3, run.block(5, 64, 6));
		assertEquals(3, run.block(20, 64, 21));
		assertEquals(10, run.block(21, 64, 22));
		// Players are placed on the island at 13 65 14, each with three items of id 280.
		has(run.run("tick 400", "where A", "inv A"), "A is at world 13.0 65.0 14.0", "A holds [50x9, 280x3]");
		// Using one item while at 0 64 1, on the ring, brings A back to 13 65 14 and spends it: 3
		// becomes 2.
		has(run.run("move A 0 64 1", "use A 280", "where A", "inv A"), "A is at world 13.0 65.0 14.0", "A holds [50x9, 280x2]");
		has(run.run("damage B ENTITY_ATTACK 5 A", "where B"), "health 9");
		// Two fire hits of 4 and 100 ticks do not end A; the third does.
		hasNot(run.run("damage A FIRE 4", "damage A FIRE 4", "tick 100"), "pushed", "WINNER");
		has(run.run("damage A FIRE 4"), "A got pushed into the lava.");
		has(run.run("tick 60"), "B has survived the lava.");
		assertEquals(0, run.block(-2, 64, -1));
	}
	
	@Test
	public void spleefFloorOverLavaWithoutAttacks() throws Exception {
		Run run = arena("Spleef_Typ=80\n");
		run.run("H /ls start spleef");
		assertEquals(10, run.block(0, 64, 0));
		assertEquals(0, run.block(0, 65, 0));
		// Spleef_Typ sets the floor's id: 80 at y 66, two above the lava at y 64, with air
		// between.
		assertEquals(80, run.block(0, 66, 0));
		// B's attack leaves A at full health, standing on the floor at y 67.
		has(run.run("tick 400", "damage A ENTITY_ATTACK 5 B", "where A"), "A is at world 8.0 67.0 9.0, health 20");
		// Lava damage of even 1 ends A's round.
		has(run.run("damage A LAVA 1", "where A"), "A fell into the lava.", "A is at world 8.0 77.0 9.0");
		has(run.run("tick 100"), "B has survived the lava.");
		assertEquals(0, run.block(0, 66, 0));
	}
	
	@Test
	public void dmRaisesARingFromTheArenaYThenClosesIn() throws Exception {
		Run run = arena("");
		has(run.run("H /ls start dm"), "The game starts in 30 seconds.");
		run.run("tick 400");
		// At tick 400 the edge column at -2 -1 holds id 3 at the arena y 64 and lava at 65, with
		// air above. One block inside, y 65 holds id 3.
		assertEquals(3, run.block(-2, 64, -1));
		assertEquals(10, run.block(-2, 65, -1));
		assertEquals(3, run.block(-1, 65, 0));
		assertEquals(0, run.block(-2, 66, -1));
		has(run.run("tick 50", "where A"), "A is at world 8.0 66.0 9.0");
		run.run("tick 550");
		// By tick 1000 the edge lava has reached y 67. One tick later the lava at y 64 steps in to
		// 1 2, while 2 3 is still id 3.
		assertEquals(10, run.block(-2, 67, -1));
		assertEquals(3, run.block(1, 64, 2));
		run.run("tick 1");
		assertEquals(10, run.block(1, 64, 2));
		assertEquals(3, run.block(2, 64, 3));
		// B leaving leaves A alone. 60 ticks later A wins and the ring at y 65 is gone.
		has(run.run("B /ls leave", "tick 60"), "A has DMed all players into the lava.");
		assertEquals(0, run.block(-2, 65, -1));
	}
	
	@Test
	public void dmCountsThoseWhoJoinedDuringTheWait() throws Exception {
		Run run = arena("");
		run.run("H /ls start dm", "tick 100", "C /ls join a", "tick 350");
		// C joined 100 ticks into the 30-second wait, yet both C's lava death and B's death by C
		// put them back in the field at 8 66 9, not the lobby at 8 77 9.
		has(run.run("damage C LAVA 20", "damage B ENTITY_ATTACK 20 C", "where C", "where B"), "C is at world 8.0 66.0 9.0", "B is at world 8.0 66.0 9.0");
	}
	
	@Test
	public void aPlayerListedInTheLobbyDoesNotWinDmOrTdm() throws Exception {
		Run run = arena("");
		String[] again = { "H /ls refresh", "A /ls join a", "B /ls join a" };
		run.run("H /ls start normal", "tick 400", "damage A LAVA 20", "tick 18");
		run.run(again);
		// A died in the normal round and stays in the lobby, so B alone wins the dm that follows.
		has(run.run("H /ls start dm", "tick 550"), "B has DMed all players into the lava.");
		run.run(again);
		has(run.run("H /ls start tdm", "tick 550", "where B"), "B is at world 8.0 77.0 9.0");
	}
	
	@Test
	public void tdmDealsTeamsAndKillsDecideTheWinner() throws Exception {
		Run run = arena("");
		has(run.run("H /ls start tdm"), "[A] You are in Team Blue.", "[B] You are in Team Red.");
		run.run("tick 100");
		assertEquals(10, run.block(-2, 64, -1));
		run.run("tick 400", "damage A LAVA 20", "damage B ENTITY_ATTACK 20 A");
		// A dies in lava but has killed B, so Blue wins once B leaves.
		has(run.run("B /ls leave", "tick 60"), "Team Blue has won against Team Red.");
		assertEquals(0, run.block(-2, 64, -1));
		has(run.run("B /ls join a", "H /ls start tdm", "tick 550", "B /ls leave", "tick 60"), "Team Red has won against Team Blue.");
	}
	
	@Test
	public void dmAndTdmRoundsInThreeArenasEachEndAndPutBackTheirOwnField() throws Exception {
		Run run = arena("");
		// Arena b is made at 100 64 100 and c at 200 64 200, so three rounds run at once.
		run.run("H /ls start tdm", "move H 100 64 100", "H /ls area 10 20 b", "H /ls edit b", "H /ls activate", "C /ls join b", "D /ls join b", "H /ls start tdm");
		run.run("move H 200 64 200", "H /ls area 10 20 c", "H /ls edit c", "H /ls activate", "E /ls join c", "F /ls join c", "H /ls start dm", "tick 550");
		has(run.run("F /ls leave", "tick 60"), "E has DMed all players into the lava.");
		run.run("B /ls leave", "D /ls leave", "tick 60");
		assertEquals(0, run.block(-2, 64, -1));
		// 98 64 99 is arena b's corner, offset from 100 100 as -2 -1 is from spawn in arena a.
		assertEquals(0, run.block(98, 64, 99));
	}
}

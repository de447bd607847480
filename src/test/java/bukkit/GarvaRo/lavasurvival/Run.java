package bukkit.GarvaRo.lavasurvival;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.host.Console;

/**
 * The stand-in server in its own folder, started as its console starts it (the plug-in through
 * plugin.yml, in a class loader of its own); lines run as typed at the console.
 */
class Run {
	/** Operator H selects and activates arena a (length 20 at spawn, height 73); A and B join it. */
	static final String[] ARENA = { "op H", "H /ls area 10 20 a", "H /ls edit a", "H /ls activate", "A /ls join a", "B /ls join a" };
	
	final File folder;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream print = new PrintStream(out, true);
	private Console console;
	/** What the first start printed. */
	final String started;
	
	Run(File folder, String... standIns) throws Exception {
		this.folder = folder;
		started = start(standIns);
	}
	
	/** Starts the server (again) in the folder; returns what the start printed. */
	String start(final String... standIns) {
		return capture(new Step() {
			public void go() throws Exception {
				console = new Console(folder, print, standIns);
			}
		});
	}
	
	/** Runs the lines and returns what they printed. */
	String run(final String... lines) {
		return capture(new Step() {
			public void go() {
				for (String line : lines) console.run(line);
			}
		});
	}
	
	private interface Step {
		void go() throws Exception;
	}
	
	/** What the step printed, to the console or (the plug-in's own lines) to System.out. */
	private String capture(Step step) {
		int from = out.size();
		PrintStream system = System.out;
		System.setOut(print);
		try {
			step.go();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		} finally {
			System.setOut(system);
		}
		return out.toString().substring(from);
	}
	
	/** The type id of the block at x y z. */
	int block(int x, int y, int z) {
		String line = run("block " + x + " " + y + " " + z).trim();
		return Integer.parseInt(line.substring(line.indexOf(": ") + 2));
	}
	
	File file(String path) {
		return new File(folder, "plugins/" + path);
	}
	
	/** Writes a file under plugins/ before the start that reads it. */
	static void write(File folder, String path, String text) throws IOException {
		File file = new File(folder, "plugins/" + path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}
	
	static void has(String out, String... parts) {
		for (String part : parts) assertTrue("expected \"" + part + "\" in:\n" + out, out.contains(part));
	}
	
	static void hasNot(String out, String... parts) {
		for (String part : parts) assertTrue("did not expect \"" + part + "\" in:\n" + out, !out.contains(part));
	}
}

/*
 * Drives the plugin end to end through StubServer, scripting each session on standard input and
 * asserting on the captured output. Each test starts with a fresh config.yml and no data.yml, so a
 * second run in one test is a new plugin instance working over the first run's files, like a
 * restart.
 */
package quavilio.runescapelevels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.plugin.java.StubServer;
import org.junit.Before;
import org.junit.Test;
import org.yaml.snakeyaml.Yaml;

public class LevelsTest {
	Path config = Path.of("plugins/RuneScapeLevels/config.yml");
	/**
	 * Read ahead of the script, but the first read happens only after onEnable, so a stream that
	 * rewrites the config there changes the file after the plugin has loaded it.
	 */
	InputStream before = new ByteArrayInputStream(new byte[0]);

	@Before
	public void setUp() throws IOException {
		Files.createDirectories(config.getParent());
		Files.deleteIfExists(config.resolveSibling("data.yml"));
		config(1);
	}

	void config(int multiplier) throws IOException {
		Files.writeString(config, "Base: 100\nMultiplier: " + multiplier + "\nBlocks: {Xp: {STONE: " + 60 * multiplier + ", IRON_ORE: 99999}, Lvl: {IRON_ORE: 2}}\nItems: {Xp: {IRON_SWORD: 150}, Lvl: {DIAMOND_SWORD: 3}}");
	}

	String run(String lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setIn(new SequenceInputStream(before, new ByteArrayInputStream(lines.getBytes())));
		System.setOut(new PrintStream(out));
		StubServer.main(null);
		// The stub ChatColor.YELLOW prints as this code, so stripping it lets assertions match
		// plain text.
		return out.toString().replace("\u00A7e", "");
	}

	@Test
	public void enablingWritesDefaultConfig() throws Exception {
		Files.delete(config);
		run("");
		assertEquals("{Base=83, Multiplier=1.1, Blocks={Xp={}, Lvl={}}, Items={Xp={}, Lvl={}}}", new Yaml().load(Files.readString(config)).toString());
	}

	@Test
	public void progressIsKeptOverJoinsAndRestarts() throws Exception {
		run("join a\nbreak a STONE 0 0 0\njoin a");
		assertTrue(run("join a\ncmd a rs mining").contains("You have 60 out of 100"));
	}

	@Test
	public void breakingIsGatedAndGivesMiningLevelsUpTo99() throws Exception {
		// Two stones give 120 xp, past the 100 needed for level 2, which unlocks the ore whose
		// 99999 xp stops at level 99; DIRT has no entry and gives none.
		String out = run("join a\nbreak a IRON_ORE 0 0 0\nbreak a STONE 0 0 1\nbreak a DIRT 0 0 2\nbreak a STONE 0 0 3\nbreak a IRON_ORE 0 0 4\ncmd a rs mining");
		assertTrue(out.contains("level 2 to mine this.\nbreak cancelled\nbreak done\nbreak done\n[a] You are now mining level 2."));
		assertTrue(out.contains("level 99.\nbreak done\n[a] You are mining level 99.\n[a] You have 90319 out of"));
	}

	@Test
	public void placedBlocksGiveNoXPUntilClean() throws Exception {
		// Breaking the placed stone gives nothing; after clean the same spot counts, so the total
		// is 60.
		String out = run("join a\nplace a STONE 1 1 1\nbreak a STONE 1 1 1\ncmd console rs clean\nbreak a STONE 1 1 1\ncmd a rs mining");
		assertTrue(out.contains("[console] Cleaning done.") && out.contains("You have 60 out of"));
	}

	@Test
	public void craftingIsGatedAndGivesSmithingLevels() throws Exception {
		// The iron sword's 150 xp passes the 100 needed for level 2, leaving 50 of the next 100.
		String out = run("join a\ncraft a DIAMOND_SWORD\ncraft a IRON_SWORD\ncmd a rs smithing\ncmd a rs");
		assertTrue(out.contains("level 3 to craft this.\ncraft cancelled\n[a] You are now smithing level 2.\ncraft done\n[a] You are smithing level 2.\n[a] You have 50 out of 100 to get to the next level.\n[a] /rs <"));
	}

	@Test
	public void reloadMakesChangedSettingsCount() throws Exception {
		before = new InputStream(){
			public int read() throws IOException {
				config(2);
				return -1;
			}
		};
		String out = run("join a\ncmd a rs mining\ncmd a rs reload\nbreak a STONE 0 0 0\ncmd a rs mining");
		assertTrue(out.contains("0 out of 100") && out.contains("120 out of 200"));
	}
}

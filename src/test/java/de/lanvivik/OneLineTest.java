/*
 * Drives the OneLine plug-in end to end through the host runner. Each test writes its verbs to
 * in.txt, runs org.bukkit.Server in a child JVM that reads them as standard input, and then checks
 * the captured output or the saved config.yml. The host learns of the lobby group Lobby-1,Lobby-2
 * through a system property, so lobby transfers name one of those two. The shared verb blocks
 * MATCH and POINT first bring a match to its running state and then score one point for A.
 */
package de.lanvivik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

// Each test runs the host runner in a fresh JVM, as the README's start command does: OneLine keeps static state.
class OneLineTest {

	/**
	 * Two joins, then 32 s of ticks. That is past the 31.2 s at which
	 * countdownStartsTheMatchWithTwoPlayers already finds A on SPAWN1 and B on SPAWN2.
	 */
	static final String MATCH = "join A\njoin B\nwait 32";
	/**
	 * A hits B, and B then drops to y 99 and 98; knockOffScoresForTheHitterAndRestartsTheRound
	 * shows that this scores one point for A.
	 */
	static final String POINT = "hit A B\nmove B 0 99 0\nmove B 0 98 0";
	/**
	 * Match spawns as the look verb prints them (world, x, y, z, game mode); A starts on SPAWN1
	 * and B on SPAWN2.
	 */
	static final String SPAWN1 = "world 0.5 120.0 -9.5 SURVIVAL", SPAWN2 = "world 0.5 120.0 10.5 SURVIVAL";
	/**
	 * The kit as look prints it after the position line: slot, type, amount, display name and
	 * enchantments; slot 1 has no display name, so it prints null.
	 */
	static final String KIT = "0 STICK 1 Knüppl' {KNOCKBACK=2}\n1 SANDSTONE 10 null {}";

	@TempDir
	Path dir;

	/**
	 * Joins the verbs with newlines and starts this JVM's own java with the test class path, so
	 * the host finds the same classes and plugin.yml. The working directory is the temp dir, so
	 * plugins/OneLine is created there. A nonzero exit fails the test before any output is read.
	 */
	String host(String... verbs) throws Exception {
		Path in = Files.write(dir.resolve("in.txt"), String.join("\n", verbs).getBytes(StandardCharsets.UTF_8));
		Path out = dir.resolve("out.txt");
		Process host = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dcloudnet.group.Lobby=Lobby-1,Lobby-2", "-cp",
				System.getProperty("java.class.path"), "org.bukkit.Server").directory(dir.toFile()).redirectErrorStream(true)
				.redirectInput(in.toFile()).redirectOutput(out.toFile()).start();
		assertEquals(0, host.waitFor());
		return new String(Files.readAllBytes(out), StandardCharsets.UTF_8);
	}

	/**
	 * Parses the saved file into snakeyaml's insertion-ordered maps and compares them through
	 * toString, so key order counts. It throws if setspawn never saved a file.
	 */
	String config() throws Exception {
		Map<String, Object> config = new Yaml().load(new String(Files.readAllBytes(dir.resolve("plugins/OneLine/config.yml")), StandardCharsets.UTF_8));
		return config.toString();
	}

	// each line starts a line of the output, after the one before it
	static void inOrder(String out, String... lines) {
		int at = 0;
		for (String line : lines) {
			int found = out.indexOf("\n" + line, at);
			assertTrue(found >= 0, "no line \"" + line + "\" after position " + at + " in:\n" + out);
			// The next search starts inside the line just matched, so later entries must come
			// after it. A single entry may span several output lines, as KIT does, because the
			// whole text is searched.
			at = found + line.length();
		}
	}

	@Test
	void startShowsTheBannerAndStartsTheCountdown() throws Exception {
		// wait 0.1 rounds to 2 ticks in the host.
		inOrder(host("wait 0.1"), "System by Falkner", "Der Countdown wurde gestertet.", "CloudNet: extra OneLine", "CloudNet: max players 2");
	}

	@Test
	void setupStoresTheLobbySpawnOnlyForAnOp() throws Exception {
		// A is op and B is not. The bare command prints the help, and the spawn is taken from
		// where A stands after the move to 3 140 4.
		String out = host("join A op", "join B", "cmd A oneline", "move A 3 140 4", "cmd A oneline setspawn lobby", "cmd B oneline setspawn lobby");
		inOrder(out, "[A] ——————————— OneLine ———————————", "[A] » /oneline setspawn (lobby / player[1 / 2])",
				"[A] OneLine » Du hast erfolgriech den Lobby-Spawn gesetzt", "[B] OneLine » Dafür hast du keine Rechte");
		// Only the lobby spawn is saved, with yaw and pitch 0 from the host's join location, so
		// B's attempt wrote nothing.
		assertEquals("{spawn={lobby={X=3.0, Y=140.0, Z=4.0, World=world, Yaw=0.0, Pitch=0.0}}}", config());
	}

	@Test
	void setspawnTellsThePlayerSpawnsApartAndStoresNothingForAWrongOne() throws Exception {
		// The player 3 and arena attempts print no success line and, as the config check shows,
		// store nothing.
		String out = host("join A op", "move A 1 130 1", "cmd A oneline setspawn player 1", "move A 2 130 2", "cmd A oneline setspawn player 2",
				"move A 9 130 9", "cmd A oneline setspawn player 3", "cmd A oneline setspawn arena");
		inOrder(out, "[A] OneLine » Du hast erfolgriech den 1. Spieler-Spawn gesetzt", "[A] OneLine » Du hast erfolgriech den 2. Spieler-Spawn gesetzt");
		assertEquals("{spawn={player1={X=1.0, Y=130.0, Z=1.0, World=world, Yaw=0.0, Pitch=0.0}, "
				+ "player2={X=2.0, Y=130.0, Z=2.0, World=world, Yaw=0.0, Pitch=0.0}}}", config());
	}

	@Test
	void joinSetsThePlayerUpInTheLobbyAndQuitIsAnnounced() throws Exception {
		// A joiner is placed at 0.5 150.0 0.5 in adventure mode rather than at the host's y 128.
		// The ghast tear in slot 8 is the only item printed, and the quit announcement follows
		// look's output directly.
		inOrder(host("join A", "look A", "quit A"), "CloudNet: extra OneLine", "CloudNet: max players 2", "OneLine » Der Spieler A hat das Spiel betreten",
				"A: world 0.5 150.0 0.5 ADVENTURE level 0 health 20.0 food 20\n8 GHAST_TEAR 1 » Zurück zur Lobby {}\nOneLine » Der Spieler A hat das Spiel verlassen");
	}

	@Test
	void onlyTheGhastTearSendsThePlayerToTheLobby() throws Exception {
		// use A 2 is an empty slot in the lobby, and use A 0 is the stick from the kit after
		// MATCH; neither one is the ghast tear.
		String out = host("join A", "use A 8", "use A 2", MATCH, "look A", "use A 0");
		inOrder(out, "BungeeCord: A is sent to Lobby-1", "[A] OneLine » Du wirst mit Lobby-1 verbunden", "PlayerInteractEvent not cancelled",
				KIT, "PlayerInteractEvent not cancelled");
		// Splitting gives two parts only when exactly one transfer happened.
		assertEquals(2, out.split("is sent to").length);
		assertFalse(out.contains("Could not pass"), out);
	}

	@Test
	void countdownStartsTheMatchWithTwoPlayers() throws Exception {
		List<String> lines = new ArrayList<>();
		// Each listed second is sent to A and then to B, each with a piston sound; the seconds
		// that are not listed go unchecked.
		for (int seconds : new int[] { 20, 10, 5, 4, 3, 2, 1 }) {
			for (String name : new String[] { "A", "B" }) {
				lines.add("[" + name + "] OneLine » Das Spiel beginnt in " + seconds + " Sekunden\n[" + name + "] hears PISTON_EXTEND");
			}
		}
		lines.add("[A] OneLine » Alle werden teleportiert");
		lines.add("CloudNet: state INGAME");
		// At 31.2 s both players stand on their spawns with empty inventories, since each look
		// line is followed directly by the next. Only the looks taken 0.5 s later show the kit.
		lines.add("A: " + SPAWN1 + " level 0 health 20.0 food 20\nB: " + SPAWN2 + " level 0 health 20.0 food 20\nA: " + SPAWN1);
		lines.add(KIT + "\nB: " + SPAWN2);
		lines.add(KIT);
		inOrder(host("join A", "join B", "wait 31.2", "look A", "look B", "wait 0.5", "look A", "look B"), lines.toArray(new String[0]));
	}

	@Test
	void countdownWaitsForASecondPlayer() throws Exception {
		// A waits 40 s alone, and no countdown message appears until B has joined.
		String out = host("join A", "wait 40", "join B", "wait 12");
		inOrder(out, "OneLine » Der Spieler B hat das Spiel betreten", "[A] OneLine » Das Spiel beginnt in 20 Sekunden");
		assertFalse(out.substring(0, out.indexOf("Der Spieler B")).contains("Das Spiel beginnt"));
	}

	@Test
	void arenaRulesInTheLobbyAndInTheMatch() throws Exception {
		// a placed block is cleared once, 6 s later; a cancelled placement clears nothing
		String out = host("join A", "join B", "hit A B", "click A", "break A 1 130 1", "wait 28", "place A 2 130 2", "wait 4", "place A 2 130 2",
				"block 2 130 2", "break A 2 130 2", "fall A", "hit A B", "die A", "wait 3", "block 2 130 2", "wait 3", "block 2 130 2", "wait 5",
				"place A 2 130 2", "wait 4", "block 2 130 2", "mode A creative", "break A 2 130 2");
		// At 28 s the countdown has not ended, so that placement is still cancelled. Four seconds
		// later the match runs: placing stands, while breaking and falls are cancelled, hits deal
		// 0 damage, and a creative player may break.
		inOrder(out, "EntityDamageByEntityEvent cancelled", "InventoryClickEvent cancelled", "BlockBreakEvent cancelled", "BlockPlaceEvent cancelled",
				"BlockPlaceEvent not cancelled", "SANDSTONE", "BlockBreakEvent cancelled", "EntityDamageEvent cancelled",
				"EntityDamageByEntityEvent not cancelled, damage 0.0", "PlayerDeathEvent not cancelled", "SANDSTONE", "AIR", "BlockPlaceEvent not cancelled",
				"SANDSTONE", "BlockBreakEvent not cancelled");
		// The host announces the death message only when it is not null, so the default text must
		// have been replaced or cleared.
		assertFalse(out.contains("A died"));
	}

	@Test
	void ruleTableWhileARoundIsFrozenAndAtTheEnd() throws Exception {
		// Actions tried during the freeze after a point; wait 6 lets the next round begin.
		String frozen = "place A 4 130 4\nclick A\nhit A B\nmove A 1 130 1\nwait 6";
		String out = host(MATCH, POINT, frozen, POINT, "wait 6", POINT, "place A 4 130 4\nclick A\nhit A B\nfall A\nmove A 1 160 1\nlook A");
		// While a round is frozen, placing and moving are cancelled, but clicks and 0-damage hits
		// pass. After the third point, hits and falls are cancelled too, and A may move freely,
		// here to y 160.
		inOrder(out, "BlockPlaceEvent cancelled", "InventoryClickEvent not cancelled", "EntityDamageByEntityEvent not cancelled, damage 0.0",
				"PlayerMoveEvent cancelled", "[A] OneLine » Es steht nun 3 (A) zu 0 (B)", "BlockPlaceEvent cancelled", "InventoryClickEvent not cancelled",
				"EntityDamageByEntityEvent cancelled", "EntityDamageEvent cancelled", "PlayerMoveEvent not cancelled", "A: world 1.0 160.0 1.0");
	}

	@Test
	void knockOffScoresForTheHitterAndRestartsTheRound() throws Exception {
		List<String> lines = new ArrayList<>();
		for (String name : new String[] { "A", "B" }) {
			lines.add("[" + name + "] OneLine » Der Spieler B wurde von A getötet\n[" + name + "] OneLine » Es steht nun 1 (A) zu 0 (B)");
		}
		lines.add("PlayerMoveEvent cancelled");
		// After the point A stands on SPAWN2 and B on SPAWN1, the reverse of the match start, and
		// A's level is 1.
		lines.add("A: " + SPAWN2 + " level 1 health 20.0 food 20\nB: " + SPAWN1 + " level 0 health 20.0 food 20\n");
		// A round countdown of 3, 2 and 1 seconds goes to both players.
		for (int seconds = 3; seconds > 0; seconds--) {
			lines.add("[A] OneLine » Die Runde beginnt in " + seconds + " Sekunden\n[B] OneLine » Die Runde beginnt in " + seconds + " Sekunden");
		}
		lines.add("[A] OneLine » Die Runde beginnt\n[B] OneLine » Die Runde beginnt\nA: " + SPAWN2 + " level 1");
		// The kit is given again, and the same move that was cancelled during the freeze now
		// passes.
		lines.add(KIT + "\nPlayerMoveEvent not cancelled");
		inOrder(host(MATCH, POINT, "move A 5 130 5", "look A", "look B", "wait 6", "look A", "move A 5 130 5"), lines.toArray(new String[0]));
	}

	@Test
	void aFallLongAfterTheLastHitScoresNobody() throws Exception {
		// B falls 6 s (120 ticks) after A's hit, which is beyond the host's 100-tick killer
		// window. No kill message appears, and A keeps level 0 on SPAWN1.
		String out = host(MATCH, "hit A B", "wait 6", "move B 0 99 0", "move B 0 98 0", "look A");
		assertFalse(out.contains("getötet"));
		inOrder(out, "A: " + SPAWN1 + " level 0");
	}

	@Test
	void thirdPointEndsTheMatchAndSendsBothToALobby() throws Exception {
		// Three points with 6 s between them; 1.5 s after the last one, both players are back at
		// the lobby spot, and a 10-second restart countdown ends in shutdown.
		String out = host(MATCH, POINT, "wait 6", POINT, "wait 6", POINT, "wait 1.5", "look A", "look B", "wait 20", "look A");
		inOrder(out, "[A] OneLine » Es steht nun 3 (A) zu 0 (B)", "[A] OneLine » Der Server startet in 10 Sekunden neu", "A: world 0.5 150.0 0.5", "B: world 0.5 150.0 0.5",
				"[B] OneLine » Der Server startet in 0 Sekunden neu", "Server: shutting down");
		// Each player is sent to either lobby, with A's transfer printed before B's.
		assertTrue(out.matches("(?s).*BungeeCord: A is sent to Lobby-[12]\nBungeeCord: B is sent to Lobby-[12]\n.*"), out);
		// Shutdown ends the host's input loop, so the final look A is never run.
		assertFalse(out.substring(out.indexOf("Server: shutting down")).contains("A: world"));
	}
}

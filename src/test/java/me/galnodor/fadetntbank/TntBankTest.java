/*
 * Types console lines into a newly started server, once per Factions setup in BOTH unless a test
 * lists its own, then checks the captured replies, the saved config.yml and the static
 * Core.Tntbank map. run clears that map and redirects System.out only while one server lives. A
 * second run with the same installed string reuses that string's folder under the test's temporary
 * directory, so it loads what the first run saved.
 */
package me.galnodor.fadetntbank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.galnodor.fadetntbank.core.Core;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Drives the stand-in server's console as a user does, with each Factions plug-in installed. */
class TntBankTest {
	/**
	 * run splits this at the space into two plug-in names, and the whole string also names this
	 * setup's server folder.
	 */
	private static final String MASSIVE = "Factions MassiveCore";
	/**
	 * The lone "Factions" setup is the one the first test expects to be reported as FactionsUUID.
	 */
	private static final List<String> BOTH = Arrays.asList(MASSIVE, "Factions");

	/**
	 * JUnit gives each test method a new directory, so saved files pass only between runs inside
	 * one test.
	 */
	@TempDir
	File folder;

	/**
	 * Starts a server with the named plug-ins, static state cleared as in a new process, types the lines
	 * (running atPause at each line "pause") and stops it; returns what it printed, colour codes left out.
	 */
	private String run(String installed, Runnable atPause, String... lines) throws Exception {
		// The map is static, so without this an earlier run's balances would survive and hide
		// whether reloading from the file works.
		Core.Tntbank.clear();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			// Nothing installed must give zero names, but "".split(" ") gives one empty name.
			StandInServer server = new StandInServer(new File(folder, installed), installed.isEmpty() ? new String[0] : installed.split(" "));
			server.console(new BufferedReader(new StringReader(String.join("\n", lines))) {
				// A "pause" line runs atPause between two commands and reaches the server as an
				// empty line.
				@Override
				public String readLine() throws IOException {
					String line = super.readLine();
					if ("pause".equals(line)) {
						atPause.run();
						return "";
					}
					return line;
				}
			});
		} finally {
			// Restored even if the server throws, so later tests print normally.
			System.setOut(out);
		}
		// Strips each section sign and the colour code after it, so "§cUnknown" becomes "Unknown".
		return printed.toString("UTF-8").replaceAll("\u00a7.", "");
	}

	private String run(String installed, String... lines) throws Exception {
		return run(installed, null, lines);
	}

	private String savedConfig(String installed) {
		try {
			return new String(Files.readAllBytes(new File(folder, installed + "/plugins/TNTBank/config.yml").toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static int count(String text, String part) {
		// The limit -1 keeps trailing empty pieces, so "a,b," split on "," gives 3 pieces and a
		// count of 2; quoting makes "[!]" match literally.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	/**
	 * 128 TNT go into faction 1 as two stacks, and the second run has no lines, so it can only get
	 * 2 back from the saved file.
	 */
	@Test
	void enableWritesDefaultsChoosesListenerAndLoadsSavedBalances() throws Exception {
		for (String installed : BOTH) {
			String out = run(installed, "alice /f create Red", "give alice 128", "alice /f tnt deposit 2");
			assertTrue(out.contains(installed.equals(MASSIVE) ? "MassiveCore and Factions found!" : "FactionsUUID found!"), out);
			assertTrue(savedConfig(installed).contains("MinumumFactionRank"));
			run(installed);
			assertEquals(Integer.valueOf(2), Core.Tntbank.get("1"));
		}
		String out = run("", "alice /f tnt");
		assertTrue(out.contains("Check dependencies") && out.contains("[alice] Unknown command"), out);
	}

	/**
	 * The hourly save at tick 72000 still writes '1': 0, so its absence afterwards shows that the
	 * shutdown save dropped it.
	 */
	@Test
	void disableSavesAndDropsDisbandedFactions() throws Exception {
		for (String installed : BOTH) {
			run(installed, "alice /f create Red", "bob /f create Blue", "give bob 64", "bob /f tnt deposit 1", "tick 72000", "alice /f disband");
			assertTrue(savedConfig(installed).contains("'2': 1"), savedConfig(installed));
			assertFalse(savedConfig(installed).contains("'1':"), savedConfig(installed));
		}
	}

	/**
	 * After 71999 ticks the first hourly save is one tick away, so alice's reply prints before it;
	 * 72000 more ticks bring the second save.
	 */
	@Test
	void hourlyTaskSavesAtTick72000() throws Exception {
		for (String installed : BOTH) {
			String out = run(installed, () -> assertTrue(savedConfig(installed).contains("'1': 0")),
					"alice /f create Red", "tick 71999", "alice /f tnt", "tick 1", "pause", "tick 72000");
			assertTrue(out.indexOf("[alice]") < out.indexOf("[!] TNTBank Saved! (Hourly)"), out);
			assertEquals(2, count(out, "[!] TNTBank Saved! (Hourly)"), out);
		}
	}

	/**
	 * 2304 TNT is 36 stacks, one full inventory, and 28 rounds give 28 × 36 = 1008 stacks, printed
	 * as 1,008.
	 */
	@Test
	void balanceIsShownWithThousandsGrouped() throws Exception {
		for (String installed : BOTH) {
			List<String> lines = new ArrayList<String>(Arrays.asList("alice /f create Red"));
			for (int i = 0; i < 28; i++) {
				lines.addAll(Arrays.asList("give alice 2304", "alice /f tnt deposit all"));
			}
			lines.add("alice /factions tnt");
			String out = run(installed, lines.toArray(new String[0]));
			assertTrue(out.contains("[alice] Red has 1,008 stacks of TNT in its bank."), out);
		}
	}

	@Test
	void helpSyntaxAndUnknownWords() throws Exception {
		for (String installed : BOTH) {
			String out = run(installed, "alice /f create Red", "alice /f tnt help", "alice /f tnt withdraw", "alice /f tnt deposit",
					"alice /f tnt foo", "alice /f tnt foo 1", "alice /f tnt deposit 1 2");
			assertTrue(out.contains("[alice] /f tnt withdraw <stacks> - takes stacks of TNT out of the bank"), out);
			assertTrue(out.contains("[alice] Usage: /f tnt withdraw <stacks>") && out.contains("[alice] Usage: /f tnt deposit <stacks|all>"), out);
			assertEquals(2, count(out, "Unknown command, see /f tnt help."), out);
			assertTrue(out.contains("[alice] Unknown command. Type \"/help\" for help."), out);
		}
	}

	/**
	 * 200 TNT fill slots 0 to 2 with 64 each and slot 3 with 8; deposit 2 empties slots 0 and 1,
	 * deposit 5 moves the one full stack left, and slot 3 keeps its 8.
	 */
	@Test
	void depositMovesOnlyFullStacks() throws Exception {
		for (String installed : BOTH) {
			String out = run(installed, "alice /f create Red", "give alice 200", "alice /f tnt deposit 2", "alice /f tnt deposit 5", "inv alice",
					"alice /f tnt deposit 1");
			assertTrue(out.contains("[alice] Deposited 2 stacks") && out.contains("[alice] Deposited 1 stacks"), out);
			assertTrue(out.contains("alice holds 3: TNT x8;\n"), out);
			assertTrue(out.contains("[alice] You have no full stack of TNT."), out);
			assertEquals(Integer.valueOf(3), Core.Tntbank.get("1"));
		}
	}

	/**
	 * 2000 is 31 × 64 + 16, so slots 0 to 30 go to the bank and slot 31 keeps 16.
	 */
	@Test
	void depositAllTakesEveryFullStack() throws Exception {
		for (String installed : BOTH) {
			String out = run(installed, "alice /f create Red", "give alice 2000", "alice /f tnt deposit all", "inv alice");
			assertTrue(out.contains("[alice] Deposited 31 stacks") && out.contains("alice holds 31: TNT x16;\n"), out);
			assertEquals(Integer.valueOf(31), Core.Tntbank.get("1"));
		}
	}

	/**
	 * 3 stacks are banked, 4 is refused and 1 comes back; 2176 is 34 more stacks, leaving one of
	 * 36 slots free, so only 1 of the 2 fits and 1 stays banked.
	 */
	@Test
	void withdrawGivesWhatFitsAndRefusesMoreThanTheBalance() throws Exception {
		for (String installed : BOTH) {
			String out = run(installed, "alice /f create Red", "give alice 192", "alice /f tnt deposit 3", "alice /f tnt withdraw 4",
					"alice /f tnt withdraw 1", "give alice 2176", "alice /f tnt withdraw 2", "inv alice");
			assertTrue(out.contains("[alice] Your faction does not have that much TNT."), out);
			assertTrue(out.contains("[alice] Withdrew 1 stacks") && out.contains("[alice] Your inventory is full.\n[alice] Withdrew 1 stacks"), out);
			assertEquals(36, count(out, "TNT x64;"), out);
			assertEquals(Integer.valueOf(1), Core.Tntbank.get("1"));
		}
	}

	/**
	 * Three bad amounts with two commands each give six refusals.
	 */
	@Test
	void invalidAmountsAreRefused() throws Exception {
		for (String installed : BOTH) {
			List<String> lines = new ArrayList<String>(Arrays.asList("alice /f create Red", "give alice 64", "alice /f tnt deposit 1"));
			for (String amount : new String[] {"0", "-3", "abc"}) {
				lines.addAll(Arrays.asList("alice /f tnt deposit " + amount, "alice /f tnt withdraw " + amount));
			}
			String out = run(installed, lines.toArray(new String[0]));
			assertEquals(6, count(out, "[alice] That is not a valid amount."), out);
			assertEquals(Integer.valueOf(1), Core.Tntbank.get("1"));
		}
	}

	@Test
	void onlyHighRanksMayWithdraw() throws Exception {
		// Each row gives the setup, a rank expected to withdraw and a rank expected to be refused;
		// 4 stacks minus two withdrawals leave 2.
		String[][] cases = {{MASSIVE, "OFFICER", "MEMBER"}, {"Factions", "MODERATOR", "NORMAL"}, {"Factions", "COLEADER", "NORMAL"}};
		for (String[] roles : cases) {
			String out = run(roles[0], "alice /f create Red", "bob /f join Red", "carl /f join Red", "give alice 256", "alice /f tnt deposit 4",
					"alice /f role bob " + roles[1], "alice /f role carl " + roles[2],
					"alice /f tnt withdraw 1", "bob /f tnt withdraw 1", "carl /f tnt withdraw 1");
			assertTrue(out.contains("[alice] Withdrew 1") && out.contains("[bob] Withdrew 1"), out);
			assertTrue(out.contains("[carl] Your faction rank is too low to withdraw TNT."), out);
			assertEquals(Integer.valueOf(2), Core.Tntbank.get("1"));
		}
	}

	/**
	 * Red gets id 1 and Blue id 2; creating a faction puts in a zero balance, and disbanding
	 * removes the key.
	 */
	@Test
	void createAndDisbandKeepTheBankKeys() throws Exception {
		for (String installed : BOTH) {
			run(installed, "alice /f create Red", "bob /f create Blue", "alice /f disband");
			assertEquals("{2=0}", Core.Tntbank.toString());
		}
	}

	/**
	 * The map is cleared after the faction exists, so /f tnt must cope with no entry and still
	 * report 0.
	 */
	@Test
	void missingBankEntryIsSeededOnFirstUse() throws Exception {
		for (String installed : BOTH) {
			String out = run(installed, Core.Tntbank::clear, "alice /f create Red", "pause", "alice /f tnt");
			assertTrue(out.contains("[alice] Red has 0 stacks"), out);
		}
	}

	@Test
	void playerWithoutFactionIsToldAndOtherCommandsReachFactions() throws Exception {
		for (String installed : BOTH) {
			String out = run(installed, "carl /f tnt", "carl /f foo", "carl /f create Red", "carl /f tnt");
			assertTrue(out.contains("[carl] You are not in a faction.") && out.contains("[carl] Unknown command\n"), out);
			assertTrue(out.contains("[carl] Red has 0 stacks"), out);
		}
	}
}

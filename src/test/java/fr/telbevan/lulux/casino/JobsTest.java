/*
 * Drives the Casino plugin end to end through StandIn, which feeds scripted lines (joins,
 * commands, clicks, waits, restarts) to a server and returns what was printed since the last call.
 * The tests then check chat lines, window contents, balances, chip counts and files in the
 * plugin's data folder. Each test builds its own StandIn on a fresh temporary folder, optionally
 * with a config.yml. Several tests restart on the same folder to check what is saved on stop and
 * read on the next start. itemSaveRebuildsTheItem is the one test that calls plugin code directly.
 */
package fr.telbevan.lulux.casino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.telbevan.lulux.casino.utils.ItemSave;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Test;

/**
 * One test for each job of the plugin, run on the stand-in server as a player would.
 */
public class JobsTest {

	@Test
	public void enableWritesItsFilesAndReadsTheConfig() throws Exception {
		// The config sets the chip price to 10 and the ticket price to 50; both values must then
		// show up in item lore, which proves the file was read.
		StandIn s = new StandIn("jeton_price: 10\nloterie:\n  ticket:\n    price: 50\n");
		assertTrue(s.output().contains("[server] enabled Casino"));
		// traduction.json is written at the first enable and holds the default chip name.
		assertTrue(s.file("traduction.json").contains("\"jetonName\": \"§4Jeton\""));
		String look = s.run("join Alice op", "Alice /casino croupier", "Alice look");
		// Slot 0 of the croupier window holds one chip, and its lore carries the configured price
		// of 10.
		assertTrue(look.contains("0: GOLD_NUGGET:0 x1 name=§4Jeton lore=[10$]"));
		look = s.run("Alice /casino loterie", "Alice look");
		assertTrue(look.contains("lore=[§aCout du ticket: 50 $]"));
	}

	@Test
	public void disableSavesTicketsAndCoinFlipsThatTheNextStartLoads() throws Exception {
		StandIn s = new StandIn(null);
		// Alice stakes 60 on a coin flip and opens the lottery; slots 0 to 4 pick numbers 1 to 5,
		// as the ticket line later shows, and slot 44 buys the ticket.
		s.run("join Alice op", "eco Alice 100", "Alice /cf 60", "Alice /casino loterie");
		s.run("Alice click 0", "Alice click 1", "Alice click 2", "Alice click 3", "Alice click 4", "Alice click 44");
		// The stop inside restart is the point where the ticket and the open flip have to reach
		// disk.
		s.restart();
		// The loterie folder holds exactly one ticket file, and the single file in cf holds the
		// stake of 60.
		assertEquals(1, new File(s.data, "loterie").list().length);
		assertTrue(s.file("cf/" + new File(s.data, "cf").list()[0]).contains("\"amount\": 60"));
		// After the restart Alice joins again, and both her ticket and her flip are back: the flip
		// appears as her head with 60$ in its lore.
		String out = s.run("join Alice op", "Alice /casino loterie ticket list", "Alice /cf open 1", "Alice look");
		assertTrue(out.contains("[Alice]    §e1-2-3-4-5"));
		assertTrue(out.contains("0: SKULL_ITEM:3 x1 name=§eAlice lore=[60$]"));
	}

	@Test
	public void anEditedTraductionIsUsedAfterARestart() throws Exception {
		StandIn s = new StandIn(null);
		// The two messages are edited while the server runs, so the restart is what makes the
		// plugin read the new texts.
		s.write("traduction.json", s.file("traduction.json").replace("Vous n'avez pas assez d'argent\"", "Pas assez\"")
				.replace("lancer une roulette sans mise.", "jouer sans mise."));
		s.restart();
		// Alice has no money, so a stake of 5 gets the edited refusal, and spinning the roulette
		// on slot 44 with no stake gets the other edited text.
		assertTrue(s.run("join Alice op", "Alice /cf 5").contains("[Alice] §cPas assez\n"));
		assertTrue(s.run("Alice /casino r", "Alice click 44").contains("[Alice] §cVous ne pouvez pas jouer sans mise.\n"));
	}

	@Test
	public void casinoHelpAnswersHelpAndAnyOtherArguments() throws Exception {
		StandIn s = new StandIn(null);
		s.run("join Alice op");
		// An empty argument, unknown words and an incomplete "loterie ticket" all fall back to the
		// help text, which is checked by one of its lines.
		for (String args : new String[] { "help", "", "what", "spawn dragon", "loterie ticket" })
			assertTrue(s.run("Alice /casino " + args).contains("[Alice] §3/casino loterie ticket list"));
	}

	@Test
	public void spawnPinsANamedVillagerWhereThePlayerStands() throws Exception {
		StandIn s = new StandIn(null);
		// Entity 2 is pushed toward 10 64 10, yet the listing still gives 0.5 64.0 0.5, the spot
		// where Alice joined, so the villager is held at its spawn point.
		s.run("join Alice op", "Alice /casino spawn croupier", "push 2 10 64 10");
		assertTrue(s.run("entities").contains("[entity] 2 VILLAGER name=§4Croupier profession=FARMER at world 0.5 64.0 0.5"));
	}

	@Test
	public void villagersAlreadyInTheWorldArePinnedAtEnable() throws Exception {
		StandIn s = new StandIn(null);
		// The reload enables the plugin again while the villager already stands in the world, and
		// the same push check proves that this enable pinned it too.
		s.run("join Alice op", "Alice /casino spawn loterie", "reload", "push 2 10 64 10");
		assertTrue(s.run("entities").contains("[entity] 2 VILLAGER name=§4Loterie profession=FARMER at world 0.5 64.0 0.5"));
	}

	@Test
	public void casinoCommandsOpenEachGame() throws Exception {
		StandIn s = new StandIn(null);
		s.run("join Alice op");
		// Each game's command and its short alias, each paired with the window title it must open.
		String[][] games = { { "roulette", "§aRoulette" }, { "r", "§aRoulette" }, { "loterie", "§aLoterie" },
				{ "l", "§aLoterie" }, { "croupier", "§aCroupier" }, { "cp", "§aCroupier" } };
		for (String[] game : games)
			assertTrue(s.run("Alice /casino " + game[0], "Alice look").contains("[look] window " + game[1] + "\n"));
	}

	@Test
	public void ticketListShowsOnlyThePlayersTickets() throws Exception {
		StandIn s = new StandIn(null);
		s.run("join Alice op", "join Bob op", "Bob /casino l");
		// Bob picks slots 30 to 34, which are numbers 31 to 35, and buys the ticket.
		s.run("Bob click 30", "Bob click 31", "Bob click 32", "Bob click 33", "Bob click 34", "Bob click 44");
		// Alice has no ticket, so she gets only the header line, while Bob sees only his own
		// ticket.
		assertEquals("[Alice] §eVous tickets de lotterie: \n", s.run("Alice /casino loterie ticket list"));
		assertEquals("[Bob] §eVous tickets de lotterie: \n[Bob]    §e31-32-33-34-35\n", s.run("Bob /casino loterie ticket list"));
	}

	@Test
	public void croupierBuysAndSellsChips() throws Exception {
		StandIn s = new StandIn(null);
		s.run("join Alice op", "eco Alice 1000", "Alice /casino cp");
		assertTrue(s.run("Alice click 2").contains("[Alice] §aVous avez retiré 500 $"));
		// A shift-click on slot 9 must leave her 5 chips where they are.
		s.run("Alice click 9 shift");
		assertEquals(5, s.chips("Alice"));
		// A right click on slot 1 sells one chip: 5 chips become 4, and 500 + 100 gives a balance
		// of 600.
		s.run("Alice click 1 right");
		assertEquals(4, s.chips("Alice"));
		assertEquals(600, s.balance("Alice"), 0);
		// A right click on slot 8 spends the whole balance on chips: 600 buys 6 chips, so she has
		// 10 and a balance of 0.
		s.run("Alice click 8 right");
		assertEquals(10, s.chips("Alice"));
		assertEquals(0, s.balance("Alice"), 0);
		// A left click on slot 8 sells all 10 chips for 1000.
		assertTrue(s.run("Alice click 8").contains("[Alice] §aVous avez déposé 1000 $"));
		assertEquals(0, s.chips("Alice"));
		assertEquals(1000, s.balance("Alice"), 0);
		// 36 stacks of 64 fill the inventory, so the chip bought next drops at her feet.
		s.run("eco Alice 230500", "Alice click 8 right", "Alice click 1");
		assertEquals(0, s.balance("Alice"), 0);
		assertTrue(s.run("entities").contains("DROPPED_ITEM name=null item=GOLD_NUGGET x1 at world 0.5 64.0 0.5"));
	}

	@Test
	public void rouletteSpinPaysTheColourDrawn() throws Exception {
		StandIn s = new StandIn(null);
		s.run("join Alice op");
		s.buyChips("Alice", 3);
		// The shift-click on 54 moves no chip. Clicks on 28, 37 and 46 then stake one chip each,
		// one per colour, so the lore reads 1 on black, red and green.
		s.run("Alice /casino r", "Alice click 54 shift", "Alice click 28", "Alice click 37", "Alice click 46");
		assertTrue(s.run("Alice look").contains("lore=[Noir: 1 jeton, Rouge: 1 jeton, Vert: 1 jeton]"));
		assertEquals(0, s.chips("Alice"));
		// Slot 44 starts the spin, and the wait lets it run to its end.
		String spin = s.run("Alice click 44", "wait 200");
		Matcher drawn = Pattern.compile("§6--(§8Noir|§cRouge|§aVert)§6--").matcher(spin);
		assertTrue(drawn.find());
		// A winning chip comes back multiplied: 1 chip on green returns 14, and 1 chip on black or
		// red returns 2. The chips on the other two colours are lost.
		assertEquals(drawn.group(1).equals("§aVert") ? 14 : 2, s.chips("Alice"));
		// The window is closed once the spin ends.
		assertFalse(s.run("Alice look").contains("[look] window"));
	}

	@Test
	public void lotteryWindowBuysATicketOfFiveNumbers() throws Exception {
		StandIn s = new StandIn("loterie:\n  ticket:\n    price: 50\n");
		s.run("join Alice op");
		s.buyChips("Alice", 1);
		// The balance is 80 before the ticket is bought. The shift-click on 54 must not take her
		// one chip.
		s.run("eco Alice 80", "Alice /casino l", "Alice click 54 shift");
		assertEquals(1, s.chips("Alice"));
		// Slot 6 picks number 7, and the look then shows that slot as a glass pane with data 5.
		assertTrue(s.run("Alice click 6").contains("[Alice] §aVous avez choisit le numéro 7"));
		assertTrue(s.run("Alice look").contains("6: STAINED_GLASS_PANE:5 x1 name=§f7"));
		s.run("Alice click 7", "Alice click 8", "Alice click 9", "Alice click 10");
		// Slots 7 to 10 add 8 to 11. Buying on 44 takes 50 from 80, leaves 30 and closes the
		// window.
		String buy = s.run("Alice click 44", "Alice look");
		assertTrue(buy.contains("[Alice] §aRetrait de 50 $."));
		assertFalse(buy.contains("[look] window"));
		assertEquals(30, s.balance("Alice"), 0);
		assertTrue(s.run("Alice /casino loterie ticket list").contains("§e7-8-9-10-11"));
		// Slot 53 closes the lottery window, so the look shows only the inventory.
		assertTrue(s.run("Alice /casino l", "Alice click 53", "Alice look").contains("[look] inventory"));
	}

	@Test
	public void dailyDrawPaysEachTicketByItsMatchesThenClearsThem() throws Exception {
		// The draw is set four seconds ahead. If that falls on the next day, the loop waits and
		// retries, because the loaded draw time lands on today's date.
		Calendar draw = Calendar.getInstance();
		draw.add(Calendar.SECOND, 4);
		while (draw.get(Calendar.DAY_OF_YEAR) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
			Thread.sleep(1000);
			draw = Calendar.getInstance();
			draw.add(Calendar.SECOND, 4);
		}
		// Each match count gets its own reward, so the payout reveals how many numbers matched.
		// For example, 1 match pays 1 and 5 matches pay 50000.
		StandIn s = new StandIn("loterie:\n  rewards:\n    one: 1\n    two: 20\n    three: 300\n    four: 4000\n    five: 50000\n"
				+ "  time:\n    hour: " + draw.get(Calendar.HOUR_OF_DAY) + "\n    mins: " + draw.get(Calendar.MINUTE)
				+ "\n    sec: " + draw.get(Calendar.SECOND) + "\n");
		s.run("join Alice op", "Alice /casino l");
		// Alice picks 1 to 5 and buys that ticket.
		s.run("Alice click 0", "Alice click 1", "Alice click 2", "Alice click 3", "Alice click 4", "Alice click 44");
		// After this restart a single draw must run. The check on the "Loterie" header split below
		// counts the draws.
		s.restart();
		s.run("join Alice op");
		// The timer hands the draw to the server, which runs it on a tick.
		for (int i = 0; i < 100 && !s.output().contains("numéros correctes"); i++) {
			// The loop polls up to 100 times, 100 ms apart, which is about ten seconds, and moves
			// the server one tick each time so that scheduled work runs.
			Thread.sleep(100);
			s.run("wait 1");
		}
		// Captures the five drawn-number lines that follow the Loterie header.
		Matcher numbers = Pattern.compile("\\[broadcast\\] §3Loterie:\n((\\[broadcast\\] §2\\d+\n){5})").matcher(s.output());
		assertTrue(numbers.find());
		// Splitting on the header gives 2 parts only when the header appears exactly once.
		assertEquals("one draw, none by the copy stopped before the restart", 2, s.output().split("§3Loterie:").length);
		Set<Integer> drawn = new HashSet<>();
		for (String line : numbers.group(1).split("\n"))
			drawn.add(Integer.parseInt(line.substring(14)));
		int matches = 0;
		for (int n = 1; n <= 5; n++)
			matches += drawn.contains(n) ? 1 : 0;
		// For example, a draw holding 2 and 5 but not 1, 3 or 4 gives 2 matches, which pays 20.
		int paid = new int[] { 0, 1, 20, 300, 4000, 50000 }[matches];
		assertTrue(s.output().contains("[Alice] §aVous avez " + matches + " numéros correctes à la loterie, vous gagnez " + paid + "$."));
		assertEquals(paid, s.balance("Alice"), 0);
		// Paid tickets are gone both from disk and from the ticket list.
		assertEquals(0, new File(s.data, "loterie").list().length);
		assertEquals("[Alice] §eVous tickets de lotterie: \n", s.run("Alice /casino loterie ticket list"));
	}

	@Test
	public void cfCommandCreatesHelpsAndOpensPages() throws Exception {
		StandIn s = new StandIn(null);
		s.run("join Alice op");
		s.buyChips("Alice", 1);
		s.run("eco Alice 100");
		// The stake is taken when the flip is created: 100 becomes 70.
		assertTrue(s.run("Alice /cf 30").contains("[Alice] §cVous avez été débité de 30$"));
		assertEquals(70, s.balance("Alice"), 0);
		String help = s.run("Alice /cf help");
		// The first and last index are the same, so the help header is printed once.
		assertEquals(help.indexOf("----Help coinflip"), help.lastIndexOf("----Help coinflip"));
		assertTrue(help.contains("Nombre de pages de coinflip : 1."));
		// Page 1 of 1 shows her flip as her head, with the stake in its lore.
		assertTrue(s.run("Alice /cf open 1", "Alice look").contains("[look] window §aCoinFlip 1/1\n[look]   0: SKULL_ITEM:3 x1 name=§eAlice lore=[30$]"));
		// A shift-click on 54 must leave her one chip in place.
		s.run("Alice click 54 shift");
		assertEquals(1, s.chips("Alice"));
	}

	@Test
	public void anotherPlayerJoinsACoinFlipAndTheWinnerGetsTwiceTheStake() throws Exception {
		StandIn s = new StandIn(null);
		// Neither player is op. Alice opens a flip of 40 and Bob views page 1.
		s.run("join Alice", "join Bob", "eco Alice 100", "eco Bob 100", "Alice /cf 40", "Bob /cf open 1");
		// Joining the flip takes the same 40 from Bob and shows the draw window to Alice.
		assertTrue(s.run("Bob click 0").contains("[Bob] §cVous avez été débité de 40$"));
		assertTrue(s.run("Alice look").contains("[look] window §aCfTirage"));
		String draw = s.run("wait 200");
		String winner = draw.contains("[Alice] §aVous avez gagné !!") ? "Alice" : "Bob";
		String loser = winner.equals("Alice") ? "Bob" : "Alice";
		assertTrue(draw.contains("[" + winner + "] §a+80$"));
		assertTrue(draw.contains("[" + loser + "] §cVous avez perdu."));
		// The winner ends with 100 - 40 + 80 = 140, and the loser with 100 - 40 = 60.
		assertEquals(140, s.balance(winner), 0);
		assertEquals(60, s.balance(loser), 0);
		// The finished flip is removed, so no page is left.
		assertTrue(s.run("Alice /cf open 1").contains("Il n'y a que 0 page."));
	}

	@Test
	public void casinoVillagersOpenTheirGameAreConfiguredAndTakeNoDamage() throws Exception {
		StandIn s = new StandIn(null);
		s.run("join Alice op", "join Bob", "Alice /casino spawn roulette");
		// Bob, without op, opens the roulette by using villager 3, and a hit on it is refused.
		assertTrue(s.run("Bob use 3", "Bob look").contains("[look] window §aRoulette\n"));
		assertTrue(s.run("Bob hit 3").contains("[Bob] §4Vous ne pouvez pas attaquer ce villageois."));
		// Sneaking changes nothing for Bob.
		assertTrue(s.run("Bob close", "Bob use 3 sneak", "Bob look").contains("[look] window §aRoulette\n"));
		// Alice is op, and sneaking she gets the configuration window instead of the game.
		assertTrue(s.run("Alice use 3 sneak", "Alice look").contains("[look] window Configuration du png\n"));
		// After clicks on 4, 13 and 16 the villager reads LIBRARIAN instead of the FARMER it
		// spawned as, and a click on 7 then removes it.
		assertTrue(s.run("Alice click 4", "Alice click 13", "Alice click 16", "entities").contains("name=§4Roulette profession=LIBRARIAN"));
		assertFalse(s.run("Alice click 7", "entities").contains("VILLAGER"));
		// The next villagers spawned, used as 4 and 5, each open their own game.
		assertTrue(s.run("Alice /casino spawn loterie", "Bob use 4", "Bob look").contains("[look] window §aLoterie\n"));
		assertTrue(s.run("Alice /casino spawn croupier", "Bob use 5", "Bob look").contains("[look] window §aCroupier\n"));
	}

	@Test
	public void itemSaveRebuildsTheItem() {
		ItemStack item = new ItemStack(Material.STONE_HOE, 1, (short) 7);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName("§4Houe");
		meta.setLore(Collections.singletonList("ligne"));
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		item.setItemMeta(meta);
		item.addEnchantment(new Enchantment(34), 3);
		ItemStack rebuilt = new ItemSave(item).getItem();
		// isSimilar compares type, durability and meta, so the name, lore, flag and enchantment
		// must all come back from the rebuild.
		assertTrue(rebuilt.isSimilar(item));
		assertEquals(3, (int) rebuilt.getEnchantments().get(new Enchantment(34)));
		// Built from a bare id, the item comes back as a paper named Null.
		ItemStack placeholder = new ItemSave(339).getItem();
		assertEquals(Material.PAPER, placeholder.getType());
		assertEquals("Null", placeholder.getItemMeta().getDisplayName());
	}
}

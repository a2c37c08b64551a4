/*
 * Checks the rules and refusals behind the games. Lottery counting and drawing are called directly
 * on LoterieManager, and config loading goes through Main.loadConfig. The coin flip, croupier,
 * roulette, permission and ticket refusals run as StandIn scripts whose messages, balances and
 * chip counts are compared. The config test reads the static fields LoterieManager.def and rewards
 * after loading.
 */
package fr.telbevan.lulux.casino;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.telbevan.lulux.casino.loterie.LoterieManager;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.Test;

/**
 * The rules and refusals that the jobs rest on.
 */
public class RulesTest {

	@Test
	public void lotteryCountsMatchesAndDrawsFiveDistinctNumbers() {
		// Order does not matter: 1, 3 and 5 of the ticket appear in the draw, so the count is 3,
		// and no shared number gives 0.
		assertEquals(0, LoterieManager.howManyIntEquals(new int[] { 1, 2, 3, 4, 5 }, Arrays.asList(6, 7, 8, 9, 10)));
		assertEquals(3, LoterieManager.howManyIntEquals(new int[] { 1, 2, 3, 4, 5 }, Arrays.asList(5, 9, 1, 35, 3)));
		// Each of 200 draws must give five distinct numbers from 1 to 35, because a repeated or
		// out-of-range value leaves fewer than five in the set.
		for (int draw = 0; draw < 200; draw++) {
			Set<Integer> numbers = new HashSet<>();
			for (int n : LoterieManager.getNbs())
				if (n >= 1 && n <= 35)
					numbers.add(n);
			assertEquals(5, numbers.size());
		}
	}

	@Test
	public void configGivesRewardsWithDefaultsAndTheDrawHourOfTheDay() {
		TimeZone zone = TimeZone.getDefault();
		// Twelve hours apart, so the morning and the afternoon are both tried, whatever the time.
		for (String at : new String[] { "GMT", "GMT+12:00" })
		for (int hour : new int[] { 8, 20 }) {
			// The default zone is set before loading, because def is read in it: the hour must
			// come back unchanged and on today's date.
			TimeZone.setDefault(TimeZone.getTimeZone(at));
			new Main().loadConfig(FileConfiguration.load(new ByteArrayInputStream(("loterie:\n  rewards:\n    two: 7\n  time:\n    hour: "
					+ hour + "\n    mins: 5\n    sec: 9\n").getBytes(StandardCharsets.UTF_8))));
			assertEquals(hour, LoterieManager.def.get(Calendar.HOUR_OF_DAY));
			assertEquals(5, LoterieManager.def.get(Calendar.MINUTE));
			assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), LoterieManager.def.get(Calendar.DAY_OF_YEAR));
		}
		TimeZone.setDefault(zone);
		// Only two matches was set, to 7. The others keep their defaults: 0 for one match, and
		// 5000, 10000 and 300000 for three to five.
		assertArrayEquals(new int[] { 0, 7, 5000, 10000, 300000 }, LoterieManager.rewards);
	}

	@Test
	public void coinFlipPagesAndRefusals() throws Exception {
		StandIn s = new StandIn(null);
		s.run("join Alice", "join Bob", "join Carl", "eco Alice 60", "eco Carl 100");
		// Fifty-five stakes of 1 leave Alice with 5 and fill two pages, 54 on the first and 1 on
		// the second.
		for (int i = 0; i < 55; i++)
			s.run("Alice /cf 1");
		// A stake of 100 is more than the 5 left.
		assertTrue(s.run("Alice /cf 100").contains("[Alice] §cVous n'avez pas assez d'argent"));
		assertTrue(s.run("Alice /cf -5").contains("[Alice] §cVous ne pouvez pas miser un montant négatif."));
		// Asking for page 3 when only 2 pages exist is refused.
		assertTrue(s.run("Alice /cf open 3").contains("[Alice] §cIl n'y a que 2 pages."));
		String last = s.run("Alice /cf open 2", "Alice look");
		assertTrue(last.contains("[look] window §aCoinFlip 2/2\n[look]   0: SKULL_ITEM:3 x1 name=§eAlice lore=[1$]\n[look] inventory"));
		assertTrue(s.run("Alice click 0").contains("[Alice] §cVous ne pouvez pas participer à votre propre coinflip."));
		// Bob has no money, so he cannot match the stake of 1.
		assertTrue(s.run("Bob /cf open 2", "Bob click 0").contains("[Bob] §cVous n'avez pas assez d'argent."));
		// Carl opens page 2 first, then Bob, once given 1, takes the flip. Carl's later click
		// therefore finds it gone, and his 100 is untouched.
		s.run("Carl /cf open 2", "Bob close", "eco Bob 1", "Bob /cf open 2", "Bob click 0");
		assertTrue(s.run("Carl click 0").contains("[Carl] §cCe coinflip n'est plus disponible."));
		assertEquals(100, s.balance("Carl"), 0);
	}

	@Test
	public void croupierRoundsToTheChipPriceAndGivesTheRestBack() throws Exception {
		StandIn s = new StandIn(null);
		s.run("join Alice op", "eco Alice 7050", "Alice /casino cp");
		// A right click on slot 8 buys as many whole chips as the balance covers: 7050 gives 70
		// chips for 7000, and 50 stays.
		assertTrue(s.run("Alice click 8 right").contains("[Alice] §aVous avez retiré 7000 $"));
		assertEquals(70, s.chips("Alice"));
		assertEquals(50, s.balance("Alice"), 0);
		// A left click on slot 1 costs 100, more than the 50 left.
		assertTrue(s.run("Alice click 1").contains("[Alice] §cVous ne pouvez pas retirer 100 $"));
		// A right click on slot 5 sells 50 chips: 70 - 50 = 20 chips, and 50 + 5000 = 5050.
		s.run("Alice click 5 right");
		assertEquals(20, s.chips("Alice"));
		assertEquals(5050, s.balance("Alice"), 0);
		// With 20 chips, selling another 50 is refused and nothing changes.
		assertTrue(s.run("Alice click 5 right").contains("[Alice] §cVous n'avez pas assez de jetons"));
		assertEquals(20, s.chips("Alice"));
	}

	@Test
	public void rouletteStakesRefusalsAndRefundOnClose() throws Exception {
		StandIn s = new StandIn(null);
		s.run("join Alice op");
		s.buyChips("Alice", 6);
		assertTrue(s.run("Alice /casino r", "Alice click 44").contains("[Alice] §cVous ne pouvez pas lancer une roulette sans mise."));
		// A right click on 29 tries to take back from black, where nothing is staked.
		assertTrue(s.run("Alice click 29 right").contains("[Alice] §cVous n'avez pas misez autant sur cette couleur."));
		// Clicks on 38 and then a right click on 37 leave 2 of her 6 chips, and red then shows 4.
		s.run("Alice click 38", "Alice click 37 right");
		assertEquals(2, s.chips("Alice"));
		assertTrue(s.run("Alice click 51").contains("[Alice] §aVous avez misez 2 sur le §avert§a."));
		assertTrue(s.run("Alice look").contains("lore=[Noir: 0 jeton, Rouge: 4 jetons, Vert: 2 jetons]"));
		// Closing the window before any spin hands back every staked chip: 0 in hand + 4 + 2 = 6.
		assertFalse(s.run("Alice close", "wait 3", "Alice look").contains("[look] window"));
		assertEquals(6, s.chips("Alice"));
	}

	@Test
	public void everySpinReopensTheWindowClosedDuringIt() throws Exception {
		StandIn s = new StandIn(null);
		s.run("join Alice op");
		s.buyChips("Alice", 1);
		for (int spin = 0; spin < 2; spin++) {
			// Alice stakes her one chip on 33, spins, and closes the window while the spin runs.
			s.run("Alice /casino r", "Alice click 33", "Alice click 44", "wait 5", "Alice close", "wait 2");
			// During the spin, clicks in the window that opened again are refused.
			assertTrue(s.run("Alice click 28").contains("[Alice] §cVous ne pouvez pas intéragir avec la roulette pour le moment."));
			s.run("wait 200");
			assertFalse(s.run("Alice look").contains("[look] window"));
			// A lost chip is bought again, so the second round has something to stake.
			if (s.chips("Alice") == 0)
				s.buyChips("Alice", 1);
		}
	}

	@Test
	public void withoutPermissionNoGameOpensAndNoVillagerSpawns() throws Exception {
		StandIn s = new StandIn(null);
		s.run("join Bob");
		// Bob is not op, so each of these gets the permission message and no window opens.
		for (String args : new String[] { "roulette", "loterie", "croupier", "spawn roulette" })
			assertTrue(s.run("Bob /casino " + args, "Bob look").contains("[Bob] §cVous n'avez pas la permission d'exécuter cette commande.\n[look] inventory"));
		assertFalse(s.run("entities").contains("VILLAGER"));
	}

	@Test
	public void lotteryTicketRefusals() throws Exception {
		StandIn s = new StandIn("loterie:\n  ticket:\n    price: 50\n");
		s.run("join Alice op", "eco Alice 49", "Alice /casino l", "Alice click 0", "Alice click 1", "Alice click 2", "Alice click 3");
		// Only four numbers are picked, so buying is refused.
		assertTrue(s.run("Alice click 44").contains("[Alice] §cVous devez séléctionner 5 nombres."));
		s.run("Alice click 4");
		// A sixth pick is refused while five are held.
		assertTrue(s.run("Alice click 5").contains("[Alice] §cVous avez déjà 5 chiffres, merci d'en enlever avant d'en ajouter."));
		// Clicking a picked number removes it, and its slot turns back to plain paper.
		assertTrue(s.run("Alice click 0").contains("[Alice] §cVous avez supprimé le numéro 1"));
		assertTrue(s.run("Alice look").contains("0: PAPER:0 x1 name=§f1"));
		s.run("Alice click 5");
		// A balance of 49 is one short of the price of 50, so nothing is taken and no ticket is
		// kept.
		assertTrue(s.run("Alice click 44").contains("[Alice] §cVous n'avez pas assez d'argent pour prendre un ticket de loterie."));
		assertEquals(49, s.balance("Alice"), 0);
		assertEquals("[Alice] §eVous tickets de lotterie: \n", s.run("Alice /casino loterie ticket list"));
	}
}

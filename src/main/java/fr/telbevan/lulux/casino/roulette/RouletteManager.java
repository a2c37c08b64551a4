/*
 * Keeps one Roulette per player UUID in a static map, which the listener queries on each click and
 * close; a second add for the same UUID replaces the first.
 */
package fr.telbevan.lulux.casino.roulette;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.entity.Player;

public class RouletteManager {

	public static HashMap<UUID, Roulette> map = new HashMap<>();

	/**
	 * Bet steps for grid columns 1 to 5, in order.
	 */
	public static int[] paliers = { 1, 5, 10, 20, 50 };

	public static final String INV_NAME = "§aRoulette";

	public static void add(Roulette obj) {
		map.put(obj.getUuid(), obj);
	}

	public static void remove(Roulette obj) {
		if (map.containsKey(obj.getUuid())) {
			map.remove(obj.getUuid());
		}
	}

	public static void newRoulette(Player player) {
		Roulette r = new Roulette(player.getUniqueId());

		add(r);
	}

	public static Roulette getByUUID(UUID uuid) {
		if (map.containsKey(uuid)) {
			return map.get(uuid);
		}
		return null;
	}

}

/*
 * Static helpers: whether a string parses as an int, and random integers within both bounds from
 * one shared Random.
 */
package fr.telbevan.lulux.casino.utils;

import java.util.Random;

public class Utils {

	private static Random random = new Random();

	public static boolean isInteger(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Both ends are included: randInt(1, 2) gives 1 or 2.
	 */
	public static int randInt(int min, int max) {
		return random.nextInt((max - min) + 1) + min;
	}

}

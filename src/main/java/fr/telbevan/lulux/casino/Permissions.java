/*
 * Permission node names passed to CasinoCommand.havePerm for spawning and for the inventory
 * commands.
 */
package fr.telbevan.lulux.casino;

public class Permissions {
	
	public static String SPAWN = "Loariacasino.spawn";
	
	public static String CMD = "Loariacasino.cmd";

}

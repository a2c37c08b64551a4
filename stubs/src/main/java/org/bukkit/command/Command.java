// Stand-in for Bukkit's Command: a command that a player types.
package org.bukkit.command;

public class Command {
}

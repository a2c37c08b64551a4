// Stand-in for the Minecraft server program: loads the plugin jars of DIR/plugins as a server
// does, with a plugin named Vault and an in-memory economy, then takes one typed line at a time
// from standard input (see README.md) and runs one tick after each.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {

	public final Server server;
	private final File pluginsFolder;
	private final Economy economy = new Economy();
	private final List<JavaPlugin> plugins = new ArrayList<>();

	public StandInServer(File folder, PrintStream out) {
		server = new Server(out);
		pluginsFolder = new File(folder, "plugins");
		server.getPluginManager().addPlugin(new Plugin("Vault"));
		server.getServicesManager().register(Economy.class, economy);
		enablePlugins();
	}

	private void enablePlugins() {
		// Jars are enabled in the order listFiles gives, with no ordering by depend or softdepend
		// as a real server applies.
		File[] jars = pluginsFolder.listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			try {
				JavaPlugin plugin = JavaPlugin.load(jar);
				server.getPluginManager().addPlugin(plugin);
				plugins.add(plugin);
				plugin.onEnable();
				server.print("[server] enabled " + plugin.getName());
			} catch (Exception | LinkageError e) {
				server.print("[server] could not enable " + jar.getName() + ": " + e);
				e.printStackTrace();
			}
		}
	}

	private void disablePlugins() {
		// Plugins are disabled in the order they were enabled; a real server disables them in
		// reverse.
		for (JavaPlugin plugin : plugins) {
			try {
				plugin.onDisable();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			server.getScheduler().cancelTasks(plugin);
			server.getPluginManager().removePlugin(plugin);
			server.print("[server] disabled " + plugin.getName());
		}
		plugins.clear();
	}

	/** Takes one line; false once the server has stopped. */
	public boolean handle(String line) {
		try {
			return take(line.trim().split("\\s+"));
		} catch (RuntimeException e) {
			server.print("[server] could not take the line " + line + ": " + e);
			return true;
		}
	}

	private boolean take(String[] w) {
		int ticks = 1;
		switch (w[0]) {
		case "":
			return true;
		case "join":
			server.join(w[1], w.length > 2 && w[2].equals("op"));
			server.print("[server] " + w[1] + " joined");
			break;
		case "eco":
			Player target = server.getPlayer(w[1]);
			economy.depositPlayer(target, Double.parseDouble(w[2]) - economy.getBalance(target));
			break;
		case "entities":
			for (Entity entity : server.getWorlds().get(0).getEntities())
				server.print("[entity] " + entity.getEntityId() + " " + entity.getType() + " name=" + entity.getCustomName()
						+ (entity instanceof Villager ? " profession=" + ((Villager) entity).getProfession() : "")
						+ (entity instanceof Item ? " item=" + ((Item) entity).getItemStack().getType() + " x" + ((Item) entity).getItemStack().getAmount() : "")
						+ " at " + entity.getLocation());
			break;
		case "push":
			Entity pushed = entity(w[1]);
			pushed.teleport(new Location(pushed.getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
			break;
		case "wait":
			ticks = Integer.parseInt(w[1]);
			break;
		case "reload":
			disablePlugins();
			enablePlugins();
			break;
		case "stop":
			disablePlugins();
			return false;
		default:
			Player player = server.getPlayer(w[0]);
			if (player == null || w.length < 2)
				server.print("[server] unknown line: " + String.join(" ", w));
			else
				act(player, w);
		}
		for (int i = 0; i < ticks; i++)
			server.getScheduler().tick();
		return true;
	}

	private Entity entity(String id) {
		for (Entity entity : server.getWorlds().get(0).getEntities())
			if (String.valueOf(entity.getEntityId()).equals(id))
				return entity;
		throw new IllegalArgumentException("no entity " + id);
	}

	private void act(Player player, String[] w) {
		if (w[1].startsWith("/")) {
			for (JavaPlugin plugin : plugins) {
				PluginCommand command = plugin.getCommand(w[1].substring(1));
				if (command != null) {
					// The label is matched as typed, and a false return from the executor shows
					// nothing, where a real server prints the command's usage from plugin.yml.
					command.execute(player, w[1].substring(1), Arrays.copyOfRange(w, 2, w.length));
					return;
				}
			}
			player.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		switch (w[1]) {
		case "click":
			click(player, w[2].equals("outside") ? -999 : Integer.parseInt(w[2]),
					w.length < 4 ? ClickType.LEFT : w[3].equals("right") ? ClickType.RIGHT : w[3].equals("shift") ? ClickType.SHIFT_LEFT : ClickType.LEFT);
			break;
		case "close":
			player.closeInventory();
			break;
		case "use":
			Entity clicked = entity(w[2]);
			// A player closes any open window before reaching for an entity.
			player.closeInventory();
			player.setSneaking(w.length > 3 && w[3].equals("sneak"));
			PlayerInteractAtEntityEvent interact = new PlayerInteractAtEntityEvent(player, clicked);
			server.getPluginManager().callEvent(interact);
			// The trade window here is an empty nine-slot inventory, with none of the villager's
			// trades.
			if (!interact.isCancelled() && clicked instanceof Villager)
				player.openInventory(new Inventory((Villager) clicked, 9, "Villager", InventoryType.MERCHANT));
			player.setSneaking(false);
			break;
		case "hit":
			Entity hit = entity(w[2]);
			// Any hit that is not cancelled removes the entity at once; a real server deals damage
			// instead.
			EntityDamageByEntityEvent damage = new EntityDamageByEntityEvent(player, hit);
			server.getPluginManager().callEvent(damage);
			if (!damage.isCancelled())
				hit.remove();
			break;
		case "look":
			look(player);
			break;
		default:
			server.print("[server] unknown action: " + w[1]);
		}
	}

	/**
	 * Unless cancelled, a click on an item of the window moves it to the player's inventory, and a
	 * shift-click on one of the player's items moves it into the window.
	 */
	private void click(Player player, int slot, ClickType click) {
		if (!player.hasWindowOpen()) {
			server.print("[server] " + player.getName() + " has no window open");
			return;
		}
		InventoryView view = player.getOpenInventory();
		InventoryClickEvent event = new InventoryClickEvent(view, slot, click);
		server.getPluginManager().callEvent(event);
		Inventory clicked = event.getClickedInventory();
		ItemStack item = clicked == null ? null : clicked.getItem(event.getSlot());
		// No cursor is held: a plain click in the window moves the item straight across, where a
		// real server would put it on the cursor.
		if (event.isCancelled() || item == null || (clicked != view.getTopInventory() && click != ClickType.SHIFT_LEFT))
			return;
		clicked.setItem(event.getSlot(), null);
		Inventory to = clicked == view.getTopInventory() ? player.getInventory() : view.getTopInventory();
		for (ItemStack left : to.addItem(item).values())
			clicked.setItem(event.getSlot(), left);
	}

	private void look(Player player) {
		if (player.hasWindowOpen()) {
			server.print("[look] window " + player.getOpenInventory().getTitle());
			print(player.getOpenInventory().getTopInventory());
		}
		server.print("[look] inventory");
		print(player.getInventory());
		server.print("[look] balance " + economy.getBalance(player));
	}

	private void print(Inventory inventory) {
		ItemStack[] items = inventory.getContents();
		for (int i = 0; i < items.length; i++)
			if (items[i] != null)
				server.print("[look]   " + i + ": " + items[i].getType() + ":" + items[i].getDurability() + " x"
						+ items[i].getAmount() + " name=" + items[i].getItemMeta().getDisplayName() + " lore="
						+ items[i].getItemMeta().getLore());
	}

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		System.setOut(out);
		StandInServer standIn = new StandInServer(new File(args.length > 0 ? args[0] : "."), out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line = in.readLine();
		while (line != null && standIn.handle(line))
			line = in.readLine();
		if (line == null)
			standIn.handle("stop");
		System.exit(0);
	}
}

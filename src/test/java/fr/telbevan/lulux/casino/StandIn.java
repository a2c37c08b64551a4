package fr.telbevan.lulux.casino;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;

/**
 * The stand-in server in a folder of its own, with the packaged plugin jar in its plugins folder,
 * as the README starts it. Each server loads a fresh copy of the plugin.
 */
class StandIn {

	final File folder;
	final File data;
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final PrintStream out = new PrintStream(bytes, true);
	private StandInServer server;
	private int read;

	/** config: the config.yml written before the start, or null for the jar's own. */
	StandIn(String config) throws Exception {
		folder = Files.createTempDirectory("casino").toFile();
		data = new File(folder, "plugins/Casino");
		data.mkdirs();
		Files.copy(new File(System.getProperty("plugin.jar")).toPath(), new File(folder, "plugins/casino.jar").toPath());
		if (config != null)
			Files.write(new File(data, "config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
		start();
	}

	void start() {
		server = new StandInServer(folder, out);
	}

	/** Stops the server and starts it again on the same folder. */
	void restart() {
		run("stop");
		start();
	}

	/** Takes the lines and gives what was printed since the last call. */
	synchronized String run(String... lines) {
		for (String line : lines)
			server.handle(line);
		String all = output();
		String since = all.substring(read);
		read = all.length();
		return since;
	}

	String output() {
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	String file(String name) throws Exception {
		return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
	}

	void write(String name, String text) throws Exception {
		Files.write(new File(data, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** The chips in the player's inventory. */
	int chips(String player) {
		String look = run(player + " look");
		int chips = 0;
		Matcher m = Pattern.compile("GOLD_NUGGET:0 x(\\d+) name=§4Jeton").matcher(look.substring(look.indexOf("[look] inventory")));
		while (m.find())
			chips += Integer.parseInt(m.group(1));
		return chips;
	}

	double balance(String player) {
		String look = run(player + " look");
		return Double.parseDouble(look.substring(look.indexOf("[look] balance ") + 15).trim());
	}

	/** Gives the player chips bought at the croupier, one at a time. */
	void buyChips(String player, int chips) {
		run("eco " + player + " " + chips * 100, player + " /casino croupier");
		for (int i = 0; i < chips; i++)
			run(player + " click 1");
		run(player + " close");
	}
}

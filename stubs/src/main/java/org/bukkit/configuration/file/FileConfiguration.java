// Stand-in for Bukkit's FileConfiguration: a YAML file read with SnakeYAML, looked up by dotted
// paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<?, ?> root;

	private FileConfiguration(Reader reader) {
		Object loaded = new Yaml().load(reader);
		root = loaded instanceof Map ? (Map<?, ?>) loaded : new java.util.HashMap<>();
	}

	public static FileConfiguration load(File file) throws IOException {
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			return new FileConfiguration(reader);
		}
	}

	public static FileConfiguration load(InputStream in) {
		return new FileConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8));
	}

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map))
				return null;
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	/**
	 * A missing or non-numeric value gives 0; unlike Bukkit, there are no defaults from the jar's
	 * config.yml to fall back on.
	 */
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
}

// Stand-in for Bukkit 1.8.8's FileConfiguration: YAML through snakeyaml, dotted paths, and defaults for what the file lacks.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> values;
	private final FileConfiguration defaults;

	private FileConfiguration(Map<String, Object> values, FileConfiguration defaults) {
		this.values = values == null ? new LinkedHashMap<>() : values;
		this.defaults = defaults;
	}

	/**
	 * Bukkit has no such load; it reads files with YamlConfiguration.loadConfiguration and takes
	 * defaults separately.
	 */
	public static FileConfiguration load(File file, InputStream defaults) throws IOException {
		FileConfiguration fallback = defaults == null ? null : new FileConfiguration(new Yaml().load(defaults), null);
		if (!file.exists()) {
			return new FileConfiguration(null, fallback);
		}
		try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			return new FileConfiguration(new Yaml().load(in), fallback);
		}
	}

	@SuppressWarnings("unchecked")
	public Object get(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> section = values;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = (Map<String, Object>) child;
		}
		// A null value is stored as a null entry, while Bukkit's set removes the key.
		section.put(keys[keys.length - 1], value);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml(options).dump(values).getBytes(StandardCharsets.UTF_8));
	}
}

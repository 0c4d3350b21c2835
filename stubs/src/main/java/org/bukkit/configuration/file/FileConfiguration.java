// Stand-in for Bukkit's org.bukkit.configuration.file.FileConfiguration: values read and set by dotted
// paths in nested maps, saved as text that a subclass writes.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration {
	protected Map<String, Object> root = new LinkedHashMap<String, Object>();

	/** The map that holds the path's last part; with create, missing sections are made on the way. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> parent(String path, boolean create) {
		String[] parts = path.split("\\.");
		Map<String, Object> map = root;
		for (int i = 0; i < parts.length - 1 && map != null; i++) {
			Object child = map.get(parts[i]);
			if (!(child instanceof Map) && create) {
				child = new LinkedHashMap<String, Object>();
				map.put(parts[i], child);
			}
			map = child instanceof Map ? (Map<String, Object>) child : null;
		}
		return map;
	}

	private static String last(String path) {
		return path.substring(path.lastIndexOf('.') + 1);
	}

	private Object get(String path) {
		Map<String, Object> map = parent(path, false);
		return map == null ? null : map.get(last(path));
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null || value instanceof Map ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		final Object value = get(path);
		if (!(value instanceof Map)) {
			return null;
		}
		// The deep flag is ignored, so even deep true lists only this section's own keys, whereas
		// Bukkit then adds nested paths.
		return deep -> new LinkedHashSet<String>(((Map<String, Object>) value).keySet());
	}

	/** Sets the value at the path; null removes it. */
	public void set(String path, Object value) {
		Map<String, Object> map = parent(path, value != null);
		if (value != null) {
			map.put(last(path), value);
		} else if (map != null) {
			map.remove(last(path));
		}
	}

	public abstract String saveToString();

	public void save(File file) throws IOException {
		// The parent folder must already exist here; Bukkit's save creates missing parent folders
		// first.
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}
}

// Stand-in for Bukkit: only what this project calls.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@SuppressWarnings("unchecked")
public class FileConfiguration{

	private final Map<String, Object> values;

	public FileConfiguration(Map<String, Object> values) {
		this.values = values;
	}

	// Reads a dotted path such as "chat.world".
	private Object get(String path) {
		Object value = values;
		for(String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value;
	}

	public String getString(String path) {
		return Objects.toString(get(path), null);
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<String> getStringList(String path) {
		return get(path) instanceof List ? (List<String>) get(path) : new ArrayList<>();
	}

	public FileConfiguration getConfigurationSection(String path) {
		return get(path) instanceof Map ? new FileConfiguration((Map<String, Object>) get(path)) : null;
	}

	/**
	 * The deep flag is ignored; in Bukkit, true would also list nested keys such as chat.world.
	 */
	public Set<String> getKeys(boolean deep) {
		return values.keySet();
	}

}

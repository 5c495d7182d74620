/*
 * Plug-in entry point: enabling writes the default config.yml if it is missing and copies each
 * list under chat into a map from world name to world names. It then constructs ChatManager and
 * InventoryManager with itself. getChatMappings returns that live map, not a copy.
 */
package com.elravo.perworldserver;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class PerWorldServer extends JavaPlugin{

	private HashMap<String, ArrayList<String>> chatMappings = new HashMap<>();

	@Override
	public void onEnable() {
		saveDefaultConfig();
		// With no chat section in config.yml, getConfigurationSection gives null and enabling
		// throws here.
		for(String world : getConfig().getConfigurationSection("chat").getKeys(false))
			chatMappings.put(world, new ArrayList<>(getConfig().getStringList("chat." + world)));
		new ChatManager(this);
		new InventoryManager(this);
	}

	public HashMap<String, ArrayList<String>> getChatMappings() {
		return chatMappings;
	}

	public FileConfiguration getConfiguration() {
		return getConfig();
	}

	public void log(String module, String message) {
		getLogger().info("[" + module + "] " + message);
	}

	public void debug(String module, String message) {
		if(getConfig().getBoolean("debug"))
			log(module, message);
	}

}

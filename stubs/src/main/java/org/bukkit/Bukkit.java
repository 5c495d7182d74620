// Stand-in for Bukkit: only what this project calls.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public class Bukkit{

	static StandInServer server;

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static World getWorld(String name) {
		return server.worlds.get(name);
	}

}

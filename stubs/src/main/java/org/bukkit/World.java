// Stand-in for Bukkit: only what this project calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Only a name here; Bukkit's World is an interface.
 */
public class World{

	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<>();
		for(Player player : Bukkit.server.players.values())
			if(player.getWorld() == this)
				players.add(player);
		return players;
	}

}

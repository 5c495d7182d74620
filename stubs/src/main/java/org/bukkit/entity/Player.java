// Stand-in for Bukkit: only what this project calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.World;
import org.bukkit.inventory.PlayerInventory;

public class Player{

	private final String name;
	private final UUID uniqueId;
	private final PlayerInventory inventory = new PlayerInventory();
	private World world;

	public Player(String name, UUID uniqueId, World world) {
		this.name = name;
		this.uniqueId = uniqueId;
		this.world = world;
	}

	public String getName() {
		return name;
	}

	public World getWorld() {
		return world;
	}

	public void setWorld(World world) {
		this.world = world;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * Unlike Bukkit, which sends to the client, this prints "[name] message" to standard output.
	 */
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

}

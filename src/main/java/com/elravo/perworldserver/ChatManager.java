/*
 * Replaces normal chat delivery with per-world routing. Each chat message is cancelled, then sent
 * by hand to the players in the sender's world plus the players in every world that the plugin's
 * chat mappings list for that world. The format from the configuration is filled in per recipient.
 */
package com.elravo.perworldserver;

import java.util.ArrayList;
import java.util.HashMap;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatManager implements Listener{

	private PerWorldServer plugin;

	public ChatManager(PerWorldServer plugin) {
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onChat(AsyncPlayerChatEvent event) {
		// Cancelling stops the server's own broadcast, so only the players gathered below receive
		// the message.
		event.setCancelled(true);

		Player player = event.getPlayer();
		World world = player.getWorld();
		HashMap<String, ArrayList<String>> worldMappings = plugin.getChatMappings();
		FileConfiguration conf = plugin.getConfiguration();

		// A world with no mapping gets an empty list, so its chat stays inside that world.
		ArrayList<String> sendTo = worldMappings.getOrDefault(world.getName(), new ArrayList<>());
		ArrayList<Player> outputTo = new ArrayList<>();

		outputTo.addAll(world.getPlayers());
		for(String worldName : sendTo) {
			World worldTo = Bukkit.getWorld(worldName);
			// A mapped world that isn't loaded or doesn't exist is logged and skipped, and
			// delivery to the other worlds goes on.
			if(worldTo == null) {
				plugin.log("Chat Manager", "Could not find the world: " + worldName);
				continue;
			}
			outputTo.addAll(worldTo.getPlayers());
		}

		String format = conf.getString("format");

		for(Player recipient : outputTo) {
			// Placeholders are resolved against the sender, not the recipient, and %message% is
			// replaced only after that.
			String message = PlaceholderAPI.setPlaceholders(player, format);
			message = message.replace("%message%", event.getMessage());
			recipient.sendMessage(message);
		}
		outputTo.clear();

	}

}

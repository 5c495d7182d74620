// Stand-in Bukkit server: makes three worlds, loads and enables plugins/*.jar, then drives them from console commands.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer{

	public final Map<String, World> worlds = new LinkedHashMap<>();
	public final Map<String, Player> players = new LinkedHashMap<>();
	public final PluginManager pluginManager = new PluginManager();
	private final File plugins;

	public StandInServer(File plugins) {
		this.plugins = plugins;
		for(String name : new String[]{"world", "world_nether", "world_the_end"})
			worlds.put(name, new World(name));
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
		StandInServer server = new StandInServer(new File("plugins"));
		File[] jars = server.plugins.listFiles((folder, name) -> name.endsWith(".jar"));
		for(File jar : jars == null ? new File[0] : jars)
			server.load(jar);
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine()) {
			try {
				server.command(in.nextLine());
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Loads a plug-in's jar (or classes folder) as Bukkit does: the main class of its plugin.yml, data folder plugins/<name>/.
	public JavaPlugin load(File jar) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()});
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.setDataFolder(new File(plugins, (String) description.get("name")));
		// Unlike Bukkit, the plug-in goes through no onLoad step and is enabled directly here.
		plugin.onEnable();
		return plugin;
	}

	public void command(String line) throws Exception {
		String[] words = line.trim().split(" +");
		Player player = players.get(words.length > 1 ? words[1] : "");
		World world = worlds.get(words.length > 2 ? words[2] : "");
		if(player == null && !words[0].equals("join")) {
			System.out.println("Unknown player: " + line);
		}else if(world == null && (words[0].equals("join") || words[0].equals("tp"))) {
			System.out.println("Unknown world: " + line);
		}else if(words[0].equals("join")) {
			players.put(words[1], new Player(words[1], UUID.nameUUIDFromBytes(("OfflinePlayer:" + words[1]).getBytes(StandardCharsets.UTF_8)), world));
		}else if(words[0].equals("chat")) {
			String text = line.trim().split(" +", 3)[2];
			// Unlike Bukkit, where chat events usually arrive off the main thread, this fires on
			// the calling thread; an uncancelled message goes to every player as "<name> text",
			// since the event has no recipients or format.
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
			pluginManager.callEvent(event);
			if(!event.isCancelled())
				for(Player recipient : players.values())
					recipient.sendMessage("<" + player.getName() + "> " + text);
		}else if(words[0].equals("give")) {
			Material material = Material.getMaterial(words[2]);
			PlayerInventory inventory = player.getInventory();
			int slot = 0;
			// Only the storage slots 0 to 35, never the armour or the off-hand.
			while(slot < 36 && inventory.getItem(slot) != null)
				slot++;
			if(material == null)
				System.out.println("Unknown material: " + words[2]);
			else if(slot < 36)
				inventory.setItem(slot, new ItemStack(material, Integer.parseInt(words[3]), (short) 0));
		}else if(words[0].equals("tp")) {
			World from = player.getWorld();
			// Unlike Bukkit, no teleport event comes first and nothing can cancel the move; the
			// world-change event follows only a real change.
			player.setWorld(world);
			if(from != world)
				pluginManager.callEvent(new PlayerChangedWorldEvent(player, from));
		}else if(words[0].equals("inv")) {
			PlayerInventory inventory = player.getInventory();
			for(int slot = 0; slot < inventory.getSize(); slot++)
				if(inventory.getItem(slot) != null)
					System.out.println(slot + ": " + inventory.getItem(slot));
		}else {
			System.out.println("Unknown command: " + line);
		}
	}

}

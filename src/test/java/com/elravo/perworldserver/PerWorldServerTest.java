package com.elravo.perworldserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.logging.Handler;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.Material;
import org.bukkit.StandInServer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PerWorldServerTest{

	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream console = System.out;
	private StandInServer server;
	private PerWorldServer plugin;

	@Before
	public void start() throws Exception {
		server = new StandInServer(plugins.getRoot());
		plugin = (PerWorldServer) server.load(new File("target/classes"));
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restore() {
		System.setOut(console);
	}

	// Runs console commands and returns what they printed.
	private String run(String... commands) throws Exception {
		out.reset();
		for(String command : commands)
			server.command(command);
		return out.toString();
	}

	@Test
	public void chatReachesOwnAndMappedWorldsOnly() throws Exception {
		assertTrue(new File(plugins.getRoot(), "PerWorldServer/config.yml").exists());
		// bob in world_nether gets the line and dave in world_the_end does not; the typed
		// %player_name% is printed as is.
		String printed = run("join alice world", "join bob world_nether", "join dave world_the_end", "chat alice %player_name% hi");
		assertEquals("[alice] [world] alice: %player_name% hi\n[bob] [world] alice: %player_name% hi\n", printed);

		Handler log = new StreamHandler(out, new SimpleFormatter());
		plugin.getLogger().addHandler(log);
		// Putting an unknown world first in world's mapping list must not stop delivery, and a log
		// line names that world.
		plugin.getChatMappings().get("world").add(0, "nowhere");
		assertEquals("[alice] [world] alice: hi\n[bob] [world] alice: hi\n", run("chat alice hi"));
		log.flush();
		assertTrue(out.toString().contains("[Chat Manager] Could not find the world: nowhere"));
	}

	@Test
	public void inventoriesStayWithTheirWorld() throws Exception {
		run("join alice world", "give alice DIRT 10");
		PlayerInventory inventory = server.players.get("alice").getInventory();
		inventory.setItem(4, item(Material.DIAMOND_SWORD, "Blade"));
		inventory.getItem(4).addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 3);
		inventory.setItem(7, item(Material.STONE, null));
		inventory.setHelmet(new ItemStack(Material.DIAMOND_HELMET, 1, (short) 9));
		// Slot 40 is the off-hand, so together with the helmet the save covers more than the
		// storage slots.
		inventory.setItem(40, item(Material.DIRT, null));
		String carried = run("inv alice");

		// After the move the inventory is empty, and world's copy sits in worlds/world/<uuid>.json
		// under the data folder.
		assertEquals("", run("tp alice world_nether", "inv alice"));
		String file = server.players.get("alice").getUniqueId() + ".json";
		String saved = Files.readString(Path.of(plugins.getRoot() + "/PerWorldServer/worlds/world/" + file));
		assertTrue(saved.contains("Blade") && saved.contains("DIAMOND_HELMET"));

		run("give alice STONE 3", "tp alice world");
		// Stone given in the nether stays behind; back in world, every item prints exactly as
		// before, with enchantment, name and lore.
		assertEquals(carried, run("inv alice"));
		assertEquals("0: STONE x3 durability 0 enchantments {}\n", run("tp alice world_nether", "inv alice"));

		// An empty file loads as nothing; a failed save keeps the inventory.
		Path end = Files.createDirectories(Path.of(plugins.getRoot() + "/PerWorldServer/worlds/world_the_end"));
		Files.createFile(end.resolve(file));
		assertEquals("", run("tp alice world_the_end", "inv alice"));
		Files.delete(end.resolve(file));
		// With a directory where the file should be, the save on leaving the end fails; alice
		// arrives in world holding just that DIRT, not world's saved items.
		Files.createDirectory(end.resolve(file));
		assertEquals("0: DIRT x1 durability 0 enchantments {}\n", run("give alice DIRT 1", "tp alice world", "inv alice"));
	}

	/**
	 * Builds two of a material at durability 5 with the given display name, null allowed, and a
	 * fixed two-line lore.
	 */
	private ItemStack item(Material material, String name) {
		ItemStack item = new ItemStack(material, 2, (short) 5);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		meta.setLore(Arrays.asList("old", "worn"));
		item.setItemMeta(meta);
		return item;
	}

}

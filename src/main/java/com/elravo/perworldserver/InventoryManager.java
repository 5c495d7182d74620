/*
 * Keeps a separate inventory for each player in each world, stored as JSON in the plugin data
 * folder under worlds/<world>/<uuid>.json. On a world change the listener saves the old world's
 * contents, empties the player, then loads the new world's file. makeInventoryJSON and
 * makeItemStackJSON build that file, and loadInventory and loadItemStack read it back. Both sides
 * must therefore agree on the key names and on the numbered string keys used for slots and
 * enchantments.
 */
package com.elravo.perworldserver;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InventoryManager implements Listener{

	private PerWorldServer plugin;

	public InventoryManager(PerWorldServer plugin) {
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onWorldChange(PlayerChangedWorldEvent event) {
		Player player = event.getPlayer();

		World from = event.getFrom();
		// This event fires after the move, so the player's current world is the destination.
		World to = player.getWorld();

		// Order matters: saveInventory writes, then clears the inventory. loadInventory then fills
		// the cleared inventory, so no items carry over between worlds, unless the save
		// fails: then nothing is loaded and the player keeps the inventory.
		if(saveInventory(player, from))
			loadInventory(player, to);
	}

	/**
	 * Returns true only once the file is written. The inventory and armor are cleared only after
	 * that point, so a failed write leaves the player's items untouched.
	 */
	public boolean saveInventory(Player player, World from) {
		String uuid = player.getUniqueId().toString();
		String world = from.getName();

		plugin.debug("Inventory Manager", "Saving inventory for " + uuid + " in " + world);

		// For a world named "nether" this gives <dataFolder>/worlds/nether/<uuid>.json.
		File folder = new File(plugin.getDataFolder() + "/worlds/" + world + "/");
		File file = new File(folder, uuid + ".json");

		JSONObject inventory = makeInventoryJSON(player.getInventory());

		try {
			if(!file.exists()) {
				folder.mkdirs();
				file.createNewFile();
			}
			// FileWriter truncates an existing file, so each save replaces the previous snapshot
			// for this world.
			BufferedWriter writer = new BufferedWriter(new FileWriter(file));
			// An indent of 1 puts each key on its own line. The reader later drops the line
			// breaks, which still leaves valid JSON because they fall only between tokens.
			writer.write(inventory.toString(1));

			writer.flush();
			writer.close();
		}catch(IOException e) {
			// The number in brackets is the stack depth of the cause, or 0 when there is none.
			plugin.debug("Inventory Manager", "Error: " + e.getMessage() + " [" + (e.getCause() != null ? e.getCause().getStackTrace().length : 0) + "]");
			for(StackTraceElement element : e.getStackTrace())
				plugin.debug("Inventory Manager", "Error: " + element.getClassName() + ": " + element.getMethodName() + " at " + element.getLineNumber());
			return false;
		}

		plugin.debug("Inventory Manager", "Saved inventory for " + uuid + " in " + world);

		player.getInventory().clear();
		player.getInventory().setArmorContents(null);
		return true;
	}

	public void loadInventory(Player player, World to) {
		String uuid = player.getUniqueId().toString();
		String world = to.getName();

		plugin.debug("Inventory Manager", "Loading inventory for " + uuid + " in " + world);

		File folder = new File(plugin.getDataFolder() + "/worlds/" + world + "/");
		File file = new File(folder, uuid + ".json");

		// Nothing saved for this world yet: the player keeps the inventory emptied by saveInventory.
		if(!file.exists()) return;

		// The JSON text is rebuilt by joining the lines without separators.
		try(BufferedReader reader = new BufferedReader(new FileReader(file))) {
			String read;
			StringBuilder builder = new StringBuilder();
			while((read = reader.readLine()) != null)
				builder.append(read);

			JSONObject loaded = new JSONObject(builder.toString());

			JSONObject inventory = loaded.getJSONObject("inventory");
			JSONObject armor = loaded.getJSONObject("armor");

			PlayerInventory playerInv = player.getInventory();
			// Every slot that makeInventoryJSON wrote is read back, the off-hand included.
			for(int i = 0; i < inventory.length(); i++) {
				JSONObject item = inventory.getJSONObject(i + "");
				ItemStack is = loadItemStack(item);
				// An empty slot object gives null, so that slot stays as saveInventory cleared it.
				if(is != null)
					playerInv.setItem(i, is);
			}

			ItemStack helmet = loadItemStack(armor.getJSONObject("helmet"));
			ItemStack chestplate = loadItemStack(armor.getJSONObject("chestplate"));
			ItemStack leggings = loadItemStack(armor.getJSONObject("leggings"));
			ItemStack boots = loadItemStack(armor.getJSONObject("boots"));

			// An empty armor entry also loads as null and is passed straight to the setter.
			playerInv.setBoots(boots);
			playerInv.setLeggings(leggings);
			playerInv.setHelmet(helmet);
			playerInv.setChestplate(chestplate);
		}catch(IOException | JSONException e) {
			plugin.debug("Inventory Manager", "Error: " + e.getMessage() + " [" + (e.getCause() != null ? e.getCause().getStackTrace().length : 0) + "]");
			for(StackTraceElement element : e.getStackTrace())
				plugin.debug("Inventory Manager", "Error: " + element.getClassName() + ": " + element.getMethodName() + " at " + element.getLineNumber());
		}

	}

	/**
	 * Null and air both give an empty object, which loadItemStack turns back into null because it
	 * has no "material" key.
	 */
	public JSONObject makeItemStackJSON(ItemStack itemStack) {
		JSONObject object = new JSONObject();

		if(itemStack == null)
			return object;

		Material material = itemStack.getType();
		if(material == Material.AIR) return object; //Don't save air.
		int amount = itemStack.getAmount();
		// Durability is kept as a short and comes back through getInt and a cast.
		short durability = itemStack.getDurability();

		Map<Enchantment, Integer> enchantment = itemStack.getEnchantments();

		object.put("material", material.name());
		object.put("amount", amount);
		object.put("durability", durability);

		JSONObject enchantments = new JSONObject();
		// Enchantments are keyed "0", "1", … in map order, so that loadItemStack can walk them by
		// index.
		int i = 0;
		for(Map.Entry<Enchantment, Integer> entry : enchantment.entrySet()) {
			String enchant = entry.getKey().getName();
			int level = entry.getValue();

			JSONObject storedEnchant = new JSONObject();
			storedEnchant.put("name", enchant);
			storedEnchant.put("level", level);

			enchantments.put(i + "", storedEnchant);
			i++;
		}

		object.put("enchantments", enchantments);

		JSONObject itemMetaJSON = new JSONObject();

		ItemMeta itemMeta = itemStack.getItemMeta();

		// An item without meta gets no "itemMeta" key, so loading skips the meta step for it.
		if(!itemStack.hasItemMeta()) return object;


		String displayName = itemMeta.getDisplayName();

		JSONArray lore = new JSONArray();
		if(itemMeta.hasLore())
			for(String s : itemMeta.getLore())
				lore.put(s);

		itemMetaJSON.put("displayName", displayName);
		itemMetaJSON.put("lore", lore);

		object.put("itemMeta", itemMetaJSON);

		return object;	
	}

	public ItemStack loadItemStack(JSONObject object) {
		// An object with no material marks an empty slot or empty armor piece.
		if(!object.has("material"))
			return null;

		// The name was stored with Material.name(), so it is looked up by that same constant name.
		Material material = Material.getMaterial(object.getString("material"));
		int amount = object.getInt("amount");
		short durability = (short) object.getInt("durability");

		ItemStack itemStack = new ItemStack(material, amount, durability);

		if(object.has("enchantments")) {
			JSONObject enchantments = object.getJSONObject("enchantments");
			// Indexes are read in order until the first one that is missing. For keys "0" and "1"
			// this adds two enchantments and stops at i = 2. At most 1000 are read.
			for(int i = 0; i < 1000; i++) {
				if(!enchantments.has(i + "")) break;
				JSONObject storedEnchant = enchantments.getJSONObject(i + "");
				Enchantment enchant = Enchantment.getByName(storedEnchant.getString("name"));
				int level = storedEnchant.getInt("level");
				// The unsafe variant accepts levels and item types that addEnchantment rejects, so
				// saved levels are restored as they were.
				itemStack.addUnsafeEnchantment(enchant, level);
			}
		}

		if(object.has("itemMeta")) {
			JSONObject itemMeta = object.getJSONObject("itemMeta");
			// A missing display name becomes null, which leaves the item's default name in place.
			String displayName = itemMeta.optString("displayName", null);

			ArrayList<String> lore = new ArrayList<>();
			if(itemMeta.has("lore")) {
				JSONArray loreJSON = itemMeta.getJSONArray("lore");
				for(int i = 0; i < loreJSON.length(); i++) {
					String item = loreJSON.getString(i);
					lore.add(item);
				}
			}

			// getItemMeta returns a copy, so the edited meta must be set back on the stack to take
			// effect.
			ItemMeta meta = itemStack.getItemMeta();
			meta.setDisplayName(displayName);
			meta.setLore(lore);

			itemStack.setItemMeta(meta);
		}

		return itemStack;
	}

	/**
	 * Every index from 0 to getSize()-1 is written, empty slots as {}. This keeps the keys
	 * contiguous for loadInventory, whose loop is bounded by the count of keys. Armor is stored
	 * again under its own named keys.
	 */
	public JSONObject makeInventoryJSON(PlayerInventory inventory) {
		JSONObject inv = new JSONObject();
		JSONObject invj = new JSONObject();
		for(int i = 0; i < inventory.getSize(); i++) {
			ItemStack slot = inventory.getItem(i);
			invj.put(i + "", makeItemStackJSON(slot));
		}
		inv.put("inventory", invj);
		JSONObject armor = new JSONObject();
		armor.put("helmet", makeItemStackJSON(inventory.getHelmet()));
		armor.put("chestplate", makeItemStackJSON(inventory.getChestplate()));
		armor.put("leggings", makeItemStackJSON(inventory.getLeggings()));
		armor.put("boots", makeItemStackJSON(inventory.getBoots()));
		inv.put("armor", armor);
		return inv;
	}

}

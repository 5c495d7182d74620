// Stand-in for Bukkit: only what this project calls.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack{

	private final Material type;
	private final int amount;
	private final short durability;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
	private ItemMeta meta;

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public short getDurability() {
		return durability;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return enchantments;
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	/**
	 * When meta is set, the stored object itself comes back, so edits apply without setItemMeta;
	 * Bukkit hands out a copy.
	 */
	public ItemMeta getItemMeta() {
		return meta != null ? meta : new ItemMeta();
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}

	@Override
	public String toString() {
		String text = type + " x" + amount + " durability " + durability + " enchantments " + enchantments;
		return meta == null ? text : text + " name " + meta.getDisplayName() + " lore " + meta.getLore();
	}

}

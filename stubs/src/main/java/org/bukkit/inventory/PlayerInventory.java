// Stand-in for Bukkit: only what this project calls.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory{

	private final ItemStack[] slots = new ItemStack[36];
	private ItemStack[] armor = new ItemStack[4];

	public int getSize() {
		return slots.length;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item;
	}

	public void clear() {
		Arrays.fill(slots, null);
	}

	public void setArmorContents(ItemStack[] items) {
		armor = items == null ? new ItemStack[4] : items;
	}

	public ItemStack getBoots() {
		return armor[0];
	}

	public ItemStack getLeggings() {
		return armor[1];
	}

	public ItemStack getChestplate() {
		return armor[2];
	}

	public ItemStack getHelmet() {
		return armor[3];
	}

	public void setBoots(ItemStack item) {
		armor[0] = item;
	}

	public void setLeggings(ItemStack item) {
		armor[1] = item;
	}

	public void setChestplate(ItemStack item) {
		armor[2] = item;
	}

	public void setHelmet(ItemStack item) {
		armor[3] = item;
	}

}

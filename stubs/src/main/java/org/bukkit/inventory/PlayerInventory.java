// Stand-in for Bukkit: only what this project calls.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory{

	// As in Bukkit: 0 to 35 storage, 36 to 39 boots, leggings, chestplate and helmet, 40 off-hand.
	private final ItemStack[] slots = new ItemStack[41];

	public int getSize() {
		return slots.length;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	/**
	 * Stores the given object itself; Bukkit stores a copy, so later changes to the argument don't
	 * reach the inventory.
	 */
	public void setItem(int slot, ItemStack item) {
		slots[slot] = item;
	}

	public void clear() {
		Arrays.fill(slots, null);
	}

	public void setArmorContents(ItemStack[] items) {
		System.arraycopy(items == null ? new ItemStack[4] : items, 0, slots, 36, 4);
	}

	public ItemStack getBoots() {
		return slots[36];
	}

	public ItemStack getLeggings() {
		return slots[37];
	}

	public ItemStack getChestplate() {
		return slots[38];
	}

	public ItemStack getHelmet() {
		return slots[39];
	}

	public void setBoots(ItemStack item) {
		slots[36] = item;
	}

	public void setLeggings(ItemStack item) {
		slots[37] = item;
	}

	public void setChestplate(ItemStack item) {
		slots[38] = item;
	}

	public void setHelmet(ItemStack item) {
		slots[39] = item;
	}

}

// Stand-in for Bukkit: only what this project calls.
package org.bukkit;

public enum Material{

	AIR, DIRT, STONE, DIAMOND_SWORD, DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS;

	public static Material getMaterial(String name) {
		try {
			return valueOf(name);
		}catch(IllegalArgumentException e) {
			return null;
		}
	}

}

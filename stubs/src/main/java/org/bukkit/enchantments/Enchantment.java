// Stand-in for Bukkit: only what this project calls.
package org.bukkit.enchantments;

public enum Enchantment{

	DAMAGE_ALL, DURABILITY, PROTECTION_ENVIRONMENTAL;

	public String getName() {
		return name();
	}

	public static Enchantment getByName(String name) {
		try {
			return valueOf(name);
		}catch(IllegalArgumentException e) {
			return null;
		}
	}

}

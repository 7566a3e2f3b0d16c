// Bukkit API stand-in.
package org.bukkit;

public enum Material {
	STONE, DIRT, COAL_ORE, IRON_ORE, DIAMOND_ORE, IRON_INGOT, IRON_SWORD, DIAMOND_SWORD
}

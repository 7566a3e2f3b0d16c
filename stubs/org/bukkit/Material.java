// Bukkit API stand-in.
package org.bukkit;

public enum Material {
	STONE, DIRT, IRON_ORE, IRON_SWORD, DIAMOND_SWORD
}

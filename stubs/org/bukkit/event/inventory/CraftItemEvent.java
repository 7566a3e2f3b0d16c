// Bukkit API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;

/**
 * No recipe, unlike Bukkit's getRecipe.
 */
public class CraftItemEvent extends InventoryClickEvent {
	public CraftItemEvent(HumanEntity who, ItemStack item){
		super(who, item);
	}
}

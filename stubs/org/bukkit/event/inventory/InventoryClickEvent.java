// Bukkit API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	HumanEntity who;
	ItemStack item;

	public InventoryClickEvent(HumanEntity who, ItemStack item){
		this.who = who;
		this.item = item;
	}

	public HumanEntity getWhoClicked(){
		return who;
	}

	/**
	 * Bukkit's reads the clicked inventory slot.
	 */
	public ItemStack getCurrentItem(){
		return item;
	}
}

// Bukkit API stand-in.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class BlockEvent extends Event {
	Block block;
	/**
	 * Bukkit's BlockEvent holds no player.
	 */
	Player player;

	BlockEvent(Block block, Player player){
		this.block = block;
		this.player = player;
	}

	public Block getBlock(){
		return block;
	}

	public Player getPlayer(){
		return player;
	}
}

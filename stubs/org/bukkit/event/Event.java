// Bukkit API stand-in.
package org.bukkit.event;

/**
 * Any event can be cancelled here; in Bukkit only Cancellable events can.
 */
public class Event {
	boolean cancelled;

	public boolean isCancelled(){
		return cancelled;
	}

	public void setCancelled(boolean cancel){
		cancelled = cancel;
	}
}

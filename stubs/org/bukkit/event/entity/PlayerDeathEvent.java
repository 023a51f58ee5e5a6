// Stand-in for Bukkit 1.8.8's PlayerDeathEvent.
package org.bukkit.event.entity;

import org.bukkit.event.Event;

/**
 * Holds no player or drops, unlike Bukkit.
 */
public class PlayerDeathEvent extends Event {

	private String deathMessage;

	public PlayerDeathEvent(String deathMessage) {
		this.deathMessage = deathMessage;
	}

	public String getDeathMessage() {
		return deathMessage;
	}

	public void setDeathMessage(String deathMessage) {
		this.deathMessage = deathMessage;
	}
}

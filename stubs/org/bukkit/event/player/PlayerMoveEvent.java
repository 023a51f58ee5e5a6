// Stand-in for Bukkit 1.8.8's PlayerMoveEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerMoveEvent extends PlayerEvent {

	/**
	 * Unlike Bukkit, this stub has no from and to locations.
	 */
	public PlayerMoveEvent(Player player) {
		super(player);
	}
}

// Stand-in for Bukkit 1.8.8's BlockPlaceEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

/**
 * Extends PlayerEvent here; Bukkit's extends BlockEvent.
 */
public class BlockPlaceEvent extends PlayerEvent {

	private final Block block;

	public BlockPlaceEvent(Player player, Block block) {
		super(player);
		this.block = block;
	}

	public Block getBlockPlaced() {
		return block;
	}
}

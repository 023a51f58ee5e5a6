// Stand-in for a Bukkit 1.8.8 block: one place in a world.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {

	private final World world;
	private final String key;

	public Block(World world, String key) {
		this.world = world;
		this.key = key;
	}

	public Material getType() {
		return world.getType(key);
	}

	public void setType(Material type) {
		world.setType(key, type);
	}
}

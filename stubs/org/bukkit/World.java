// Stand-in for a Bukkit 1.8.8 world: a name and the blocks set in it, all else air.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

	private final String name;
	private final Map<String, Material> blocks = new HashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x + " " + y + " " + z);
	}

	public Material getType(String key) {
		return blocks.getOrDefault(key, Material.AIR);
	}

	public void setType(String key, Material type) {
		blocks.put(key, type);
	}
}

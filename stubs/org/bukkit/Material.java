// Stand-in for Bukkit 1.8.8's Material: the types OneLine and the host use.
package org.bukkit;

public enum Material {
	AIR, SANDSTONE, STICK, STONE_SWORD, GHAST_TEAR
}

// Stand-in for Bukkit 1.8.8's Enchantment: the one OneLine uses.
package org.bukkit.enchantments;

public enum Enchantment {
	KNOCKBACK
}

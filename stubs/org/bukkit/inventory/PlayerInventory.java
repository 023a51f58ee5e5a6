// Stand-in for Bukkit 1.8.8's PlayerInventory: 36 slots and the armour.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {

	private final ItemStack[] items = new ItemStack[36];
	private ItemStack[] armor = new ItemStack[4];

	/**
	 * Leaves the armour in place, unlike Bukkit, which clears it too.
	 */
	public void clear() {
		Arrays.fill(items, null);
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public void setArmorContents(ItemStack[] armor) {
		this.armor = armor == null ? new ItemStack[4] : armor;
	}
}

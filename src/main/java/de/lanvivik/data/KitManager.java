/*
 * Hands out the starting kit. Half a second after the call, each listed player gets a Knockback II
 * stick in slot 0 and ten sandstone in slot 1.
 */
package de.lanvivik.data;

import de.lanvivik.main.Main;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class KitManager {
	
	
	public static Material kit=null;
	
	public static void standard(List<Player> list){
		
		// The task runs on the main thread after 10 ticks, which is half a second at 20 ticks per
		// second. The list is read when the task runs, not when the method is called.
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
			@Override
			public void run() {
				for(Player all : list){
					
					ItemStack stick = new ItemStack(Material.STICK);
					ItemMeta stickm = stick.getItemMeta();
					stickm.setDisplayName("§7Knüppl§8'");
					stick.setItemMeta(stickm);
					// The unsafe variant lets Knockback go onto a stick, which the normal enchant
					// check would refuse.
					stick.addUnsafeEnchantment(Enchantment.KNOCKBACK, 2);
					

					all.getInventory().setItem(0, stick);
					all.getInventory().setItem(1, new ItemStack(Material.SANDSTONE, 10));
				}
				
			}
		}, 10);
		
	
		
	}

}

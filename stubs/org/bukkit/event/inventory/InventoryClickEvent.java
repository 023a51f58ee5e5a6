// Stand-in for Bukkit 1.8.8's InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;

public class InventoryClickEvent extends Event {
}

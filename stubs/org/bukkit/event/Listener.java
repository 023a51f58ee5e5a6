// Stand-in for Bukkit 1.8.8's Listener: marks a class whose @EventHandler methods take events.
package org.bukkit.event;

public interface Listener {
}

// Stand-in for Bukkit 1.8.8's static entry point: hands on to the one server of the host runner.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {

	/**
	 * Set directly by the host's main; Bukkit instead takes it once through setServer.
	 */
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static Messenger getMessenger() {
		return server.messenger;
	}

	public static CommandSender getConsoleSender() {
		return server.console;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}

	public static World getWorld(String name) {
		return name.equals(server.world.getName()) ? server.world : null;
	}
}

// Stand-in for Bukkit 1.8.8's Messenger, and for the BungeeCord proxy that reads the plugin messages.
package org.bukkit.plugin.messaging;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Messenger {

	private final Map<JavaPlugin, Set<String>> outgoing = new HashMap<>();

	public void registerOutgoingPluginChannel(JavaPlugin plugin, String channel) {
		outgoing.computeIfAbsent(plugin, key -> new HashSet<>()).add(channel);
	}

	public void dispatch(Player player, JavaPlugin plugin, String channel, byte[] message) {
		if (!outgoing.getOrDefault(plugin, new HashSet<>()).contains(channel)) {
			throw new IllegalArgumentException("Plugin is not registered to send on channel " + channel);
		}
		// Messages on any other registered channel are silently dropped.
		if (!channel.equals("BungeeCord")) {
			return;
		}
		try {
			// the proxy's part: Connect sends the player to the server named next; there is no other server here
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
			if (in.readUTF().equals("Connect")) {
				System.out.println("BungeeCord: " + player.getName() + " is sent to " + in.readUTF());
			}
		} catch (IOException e) {
			System.out.println("BungeeCord: unreadable message " + e);
		}
	}
}

// Stand-in for Bukkit 1.8.8's CommandSender: as it is, the console, which prints what it is sent.
package org.bukkit.command;

public class CommandSender {

	public void sendMessage(String message) {
		System.out.println(message.replaceAll("§.", ""));
	}
}

/*
 * Bukkit plugin entry point for a two-player match server. On enable it stores the instance and
 * prints a console banner. It then registers an outgoing plugin channel and three event listeners,
 * and sets the shared game state to Lobby. Two ticks later it starts gamemanager's countdown and
 * configures the CloudNet server for two players. The /oneline command saves the lobby and two
 * player spawn positions into the plugin config, and gamemanager reads the player spawns back when
 * a match starts.
 */
package de.lanvivik.main;

import de.dytanic.cloudnet.bridge.CloudServer;
import de.lanvivik.data.Data;
import de.lanvivik.data.GameState;
import de.lanvivik.listener.DisabledStuff;
import de.lanvivik.listener.joinListener;
import de.lanvivik.listener.killListener;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Set in onEnable and returned by getInstance, so it is null until the plugin has been
	 * enabled.
	 */
	public static Main instance;


	public static Main getInstance() {
		return instance;
	}

	/**
	 * Shared phase flag: gamemanager writes it and switches it to Ingame once both players have
	 * been teleported.
	 */
	public static GameState game = GameState.Lobby;

	@Override
	public void onEnable() {
		instance = this;
		
		Bukkit.getConsoleSender().sendMessage(" ");
		Bukkit.getConsoleSender().sendMessage("§e ____   __   __  _______  ____  ");
		Bukkit.getConsoleSender().sendMessage("§e|    | |  | |  ||       ||    | ");
		Bukkit.getConsoleSender().sendMessage("§e |   | |  |_|  ||  _____| |   | ");
		Bukkit.getConsoleSender().sendMessage("§e |   | |       || |_____  |   | ");
		Bukkit.getConsoleSender().sendMessage("§e |   | |       ||_____  | |   |");
		Bukkit.getConsoleSender().sendMessage("§e |   |  |     |  _____| | |   | ");
		Bukkit.getConsoleSender().sendMessage("§e |___|   |___|  |_______| |___|  §bOneLine");
		Bukkit.getConsoleSender().sendMessage(" ");
		Bukkit.getConsoleSender().sendMessage("§7System by §4Falkner");
		
	
		
		
		// Bukkit only lets the plugin send messages on a channel it has registered as outgoing, so
		// registration happens here at startup.
		Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
		
		
		Bukkit.getPluginManager().registerEvents(new DisabledStuff(), this);
		Bukkit.getPluginManager().registerEvents(new joinListener(), this);
		Bukkit.getPluginManager().registerEvents(new killListener(), this);
		
		// Set again on every enable, so the plugin always starts in the lobby phase.
		game = GameState.Lobby;
		
		// Runs once on the main thread 2 ticks (about 0.1 s) after enable. It starts the repeating
		// countdown and caps the server at 2 players, matching the two spawn slots.
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			
			public void run() {
				gamemanager.count();
				CloudServer.getInstance().getServerConfig().setExtra(Data.extra);
				CloudServer.getInstance().setMaxPlayers(2);
			}
		}, 2);
		
		
	}

	@Override
	public void onDisable() {

	
		
	}
	
	
	
	
	/**
	 * Handles /oneline for senders holding oneline.setup. It always returns true, so Bukkit never
	 * prints the command's usage text, even for unknown arguments.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player p = (Player)sender;

		if(cmd.getName().equalsIgnoreCase("oneline")) {
			if(p.hasPermission("oneline.setup")) {
					// With no arguments, the help list is shown only if the player also holds the
					// second permission checked just below.
					if(args.length == 0) {
					if(p.hasPermission("drecksmc.setup")) {
						p.sendMessage("§8§m———————————§b§l OneLine §8§m———————————");
						p.sendMessage("§7Author §8» §abluemoss_dev");
						p.sendMessage("§8» §7Commands");
						p.sendMessage("§8» §7/oneline setspawn (lobby / player[1 / 2])");
						p.sendMessage("§8» §a");
						p.sendMessage("§8» §a");
						p.sendMessage("§8» §a");
						p.sendMessage("§8» §a");
						p.sendMessage("§8» §a");
						p.sendMessage("§8» §7/stats §8§ocomming");
						p.sendMessage("§8§m—————————————————————————————————");
						}
					
					}
													
				// "/oneline setspawn lobby" takes the player's current position, world name and
				// facing. It writes them under spawn.lobby.X/Y/Z/World/Yaw/Pitch and saves the
				// config to disk at once.
				if(args.length == 2) {
					if(args[0].equalsIgnoreCase("setspawn")) {
						if(args[1].equalsIgnoreCase("lobby")) { 
							   
						    
							   double x = p.getLocation().getX();  
				                double y = p.getLocation().getY();  
				                double z = p.getLocation().getZ();  
				                String w = p.getWorld().getName();  
				                float yaw = p.getLocation().getYaw();  
				                float pitch = p.getLocation().getPitch();  
				                     
				     
				                getInstance().getConfig().set("spawn.lobby.X", x);  
				                getInstance().getConfig().set("spawn.lobby.Y", y);  
				                getInstance().getConfig().set("spawn.lobby.Z", z);  
				                getInstance().getConfig().set("spawn.lobby.World", w);  
				                getInstance().getConfig().set("spawn.lobby.Yaw", yaw);  
				                getInstance().getConfig().set("spawn.lobby.Pitch", pitch); 
					     	    getInstance().saveConfig();
					     	   p.sendMessage(Data.Prefix + "§7Du hast §aerfolgriech §7den Lobby-Spawn gesetzt");
						}	
					}
				}
				// "/oneline setspawn player 1" or "... player 2" writes to spawn.player1 or
				// spawn.player2, using the same key layout as the lobby spawn. gamemanager reads
				// exactly these keys at match start. Any other value for the third argument does
				// nothing and sends no message.
				if(args.length == 3) {
					if(args[0].equalsIgnoreCase("setspawn")) {
						if(args[1].equalsIgnoreCase("player")) { 
							
							if(args[2].equalsIgnoreCase("1")) { 
							 
						    
								   double x = p.getLocation().getX();  
					                double y = p.getLocation().getY();  
					                double z = p.getLocation().getZ();  
					                String w = p.getWorld().getName();  
					                float yaw = p.getLocation().getYaw();  
					                float pitch = p.getLocation().getPitch();  
					                     
					     
					                getInstance().getConfig().set("spawn.player1.X", x);  
					                getInstance().getConfig().set("spawn.player1.Y", y);  
					                getInstance().getConfig().set("spawn.player1.Z", z);  
					                getInstance().getConfig().set("spawn.player1.World", w);  
					                getInstance().getConfig().set("spawn.player1.Yaw", yaw);  
					                getInstance().getConfig().set("spawn.player1.Pitch", pitch); 
						     	    getInstance().saveConfig();
						     	    p.sendMessage(Data.Prefix + "§7Du hast §aerfolgriech §7den 1. Spieler-Spawn gesetzt");
							}
							
							else if(args[2].equalsIgnoreCase("2")) { 
								 
							    
								   double x = p.getLocation().getX();  
					                double y = p.getLocation().getY();  
					                double z = p.getLocation().getZ();  
					                String w = p.getWorld().getName();  
					                float yaw = p.getLocation().getYaw();  
					                float pitch = p.getLocation().getPitch();  
					                     
					     
					                getInstance().getConfig().set("spawn.player2.X", x);  
					                getInstance().getConfig().set("spawn.player2.Y", y);  
					                getInstance().getConfig().set("spawn.player2.Z", z);  
					                getInstance().getConfig().set("spawn.player2.World", w);  
					                getInstance().getConfig().set("spawn.player2.Yaw", yaw);  
					                getInstance().getConfig().set("spawn.player2.Pitch", pitch); 
						     	    getInstance().saveConfig();
						     	    p.sendMessage(Data.Prefix + "§7Du hast §aerfolgriech §7den 2. Spieler-Spawn gesetzt");
							}
						}
					}
				}
				
				
				
				
				
				
				
				
				
			} else {
				// Sent only when the player lacks oneline.setup. Other commands routed to this
				// method fall through with no reply.
				p.sendMessage(Data.Prefix + "§7Dafür hast du §ckeine §7Rechte");
			}
			}
	
		return true;
			}
}

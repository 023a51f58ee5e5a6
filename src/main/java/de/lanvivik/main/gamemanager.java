/*
 * Runs the lobby countdown and starts a two-player match. count() schedules a task that repeats
 * every 20 ticks (about once per second). While exactly two players are online, each run lowers
 * countdown, announces set values, and at zero marks the CloudNet server as in game. Once
 * countdown is at or below zero and two players are online, the task cancels itself and teleports
 * both players to the saved spawns. It then resets their game mode and inventories and picks a
 * random kit item. If the player count is not two at that point, countdown resets and the wait
 * continues.
 */
package de.lanvivik.main;

import de.dytanic.cloudnet.bridge.CloudServer;
import de.dytanic.cloudnet.lib.server.ServerState;
import de.lanvivik.data.Data;
import de.lanvivik.data.GameState;
import de.lanvivik.data.KitManager;
import de.lanvivik.listener.joinListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class gamemanager  {
	
	/**
	 * Starts at 31 so the first decrement shows 30. With two players online, 11 runs (about 11 s)
	 * bring it to 20, the first announced value.
	 */
	public static int countdown = 31;
	/**
	 * Task id returned by the scheduler; the task uses it to cancel itself when the match starts.
	 */
	public static int sched;
	/**
	 * Filled at match start. Index 0 gets the player1 spawn and index 1 gets the player2 spawn.
	 */
	public static ArrayList<Player> ingame = new ArrayList<Player>();
	public static boolean isRunning = false;
	/**
	 * The kit item picked at random when the match starts.
	 */
	public static ItemStack is;
	
	public static void count() {	
		System.out.println("Der Countdown wurde gestertet.");
		 // First run comes after 20 ticks, then one run every 20 ticks until cancelled.
		 sched = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
		
			
			@Override
			public void run() {
				
				// With nobody online the countdown is not touched. The countdown <= 0 check below
				// still runs on every tick.
				if(!(Bukkit.getOnlinePlayers().size() >= 1)) {

					
				} else {
					
					// Decrements only with exactly two players, so with one player the countdown
					// pauses at its current value.
					if(Bukkit.getOnlinePlayers().size() == 2) {
				countdown--;
				for(Player all : Bukkit.getOnlinePlayers()) {
					if(countdown == 20) {
						all.sendMessage(Data.Prefix + "§7Das Spiel beginnt in §a" + countdown + " §7Sekunden");
						all.playSound(all.getLocation(), Sound.PISTON_EXTEND, 2, 2);
					}
					
					if(countdown == 10) {
						all.sendMessage(Data.Prefix + "§7Das Spiel beginnt in §a" + countdown + " §7Sekunden");
						all.playSound(all.getLocation(), Sound.PISTON_EXTEND, 2, 2);
					}
					
					if(countdown == 5) {
						all.sendMessage(Data.Prefix + "§7Das Spiel beginnt in §a" + countdown + " §7Sekunden");
						all.playSound(all.getLocation(), Sound.PISTON_EXTEND, 2, 2);
					}
					
					if(countdown == 4) {
						all.sendMessage(Data.Prefix +  "§7Das Spiel beginnt in §a" + countdown + " §7Sekunden");
						all.playSound(all.getLocation(), Sound.PISTON_EXTEND, 2, 2);
					}
					if(countdown == 3) {
						all.sendMessage(Data.Prefix +  "§7Das Spiel beginnt in §a" + countdown + " §7Sekunden");
						all.playSound(all.getLocation(), Sound.PISTON_EXTEND, 2, 2);
					}
					if(countdown == 2) {
						all.sendMessage(Data.Prefix +  "§7Das Spiel beginnt in §a" + countdown + " §7Sekunden");
						all.playSound(all.getLocation(), Sound.PISTON_EXTEND, 2, 2);
					}
					if(countdown == 1) {
						all.sendMessage(Data.Prefix +  "§7Das Spiel beginnt in §a" + countdown + " §7Sekunden");
						all.playSound(all.getLocation(), Sound.PISTON_EXTEND, 2, 2);
					}
					// Runs once per player at zero. It clears that player's inventory and tells
					// CloudNet the server is now in game.
					if(countdown == 0) {
						all.sendMessage(Data.Prefix +  "§7Alle werden §ateleportiert");
						all.playSound(all.getLocation(), Sound.NOTE_PLING, 2, 2);
						all.getInventory().clear();
						CloudServer.getInstance().changeToIngame();
						CloudServer.getInstance().setServerStateAndUpdate(ServerState.INGAME);
						CloudServer.getInstance().update();
					}
				
					
			
				}
					
				}
				// Once the countdown has reached zero, this is checked on every run until the
				// match starts or the countdown is reset.
				if(countdown <= 0) {
					
					if(Bukkit.getOnlinePlayers().size() == 2) {
						Bukkit.getScheduler().cancelTask(sched);
			
						
						for(Player all : Bukkit.getOnlinePlayers()) {
							ingame.add(all);
							Main.game = GameState.Lobby;
						
						}
						
						// The loop body runs exactly once, with i = 0.
						for(int i = 0; i != 1; i++) {
						Player p = ingame.get(0);
						
						
				           // These values come from Main's "setspawn player 1" command. getDouble
				           // returns 0.0 for a missing key.
				           double x = Main.getInstance().getConfig().getDouble("spawn.player1.X");  
				           double y = Main.getInstance().getConfig().getDouble("spawn.player1.Y");  
				           double z = Main.getInstance().getConfig().getDouble("spawn.player1.Z");  
				           String w = Main.getInstance().getConfig().getString("spawn.player1.World");  
				           float yaw = (float)Main.getInstance().getConfig().getDouble("spawn.player1.Yaw");  
				           float pitch = (float)Main.getInstance().getConfig().getDouble("spawn.player1.Pitch");  
				           World world = Bukkit.getWorld(w);  
				           Location loc = new Location(world, x, y, z, yaw, pitch);  
				           p.teleport(loc); 
				           
				           // The second player is read from index 1 and sent to the spawn.player2
				           // location.
				           Player p2 = ingame.get(1);
				           
				           
				           double x1 = Main.getInstance().getConfig().getDouble("spawn.player2.X");  
				           double y1 = Main.getInstance().getConfig().getDouble("spawn.player2.Y");  
				           double z1 = Main.getInstance().getConfig().getDouble("spawn.player2.Z");  
				           String w1 = Main.getInstance().getConfig().getString("spawn.player2.World");  
				           float yaw1 = (float)Main.getInstance().getConfig().getDouble("spawn.player2.Yaw");  
				           float pitch1 = (float)Main.getInstance().getConfig().getDouble("spawn.player2.Pitch");  
				           World world1 = Bukkit.getWorld(w1);  
				           Location loc1 = new Location(world1, x1, y1, z1, yaw1, pitch1);  
				           p2.teleport(loc1); 
				           
				           // Every online player is set to survival with an empty inventory before
				           // the kit is chosen.
				           for(Player all : Bukkit.getOnlinePlayers()) {
				        	   all.setGameMode(GameMode.SURVIVAL);
				        	   all.getInventory().clear();
				           }
				           
				           Random r = new Random();
				           
				           // nextInt needs a positive bound, so selector must hold at least one
				           // item after FillSelector. The index falls in the range 0 to size - 1.
				           joinListener.FillSelector();
				           is = joinListener.selector.get(r.nextInt(joinListener.selector.size()));
				           Main.game = GameState.Ingame;
				           // Only the picked item's material is stored for KitManager.
				           KitManager.kit = is.getType();
				           
				           
				           // Only a STONE_SWORD pick calls KitManager.standard for the two
				           // players. Any other pick sets the state and kit type, and this method
				           // calls nothing more for it.
				           if(is.getType() == Material.STONE_SWORD) {
				        	   KitManager.standard(Arrays.asList(p, p2));
				           }
						}
			
					} else {
						// When the player count is not two at zero, each online player gets a
						// notice and countdown goes back to 31. Counting resumes only once two
						// players are online again.
						for(Player all : Bukkit.getOnlinePlayers()) {
							all.sendMessage(Data.Prefix + "§7Es müssen mindestens 2 Spieler online sein");
							countdown = 31;
						}
					}
			
								
					
				}
			

		}
			}
		}, 20, 20);
	
	}

}

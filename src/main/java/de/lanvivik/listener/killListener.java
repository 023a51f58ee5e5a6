/*
 * Runs the match scoring. When a player who has a recorded killer moves to y 100 or below, both
 * players are healed, cleared and sent to their configured spawns, and the killer's experience
 * level rises by one as the score. Below three points, both are frozen with NoMove, a five-second
 * countdown runs and then a kit is handed out. At three points gameEnd pulls everyone to the lobby
 * spawn, counts down, sends each player to a random Lobby server and shuts the server down. Damage
 * is zeroed, so only knockback decides a fight.
 */
package de.lanvivik.listener;

import de.dytanic.cloudnet.api.CloudAPI;
import de.dytanic.cloudnet.lib.server.info.ServerInfo;
import de.lanvivik.data.Data;
import de.lanvivik.data.GameState;
import de.lanvivik.data.KitManager;
import de.lanvivik.main.Main;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;

public class killListener implements Listener {

	static Location lobbySpawn =null;
	
	/**
	 * Seconds left before the restart, counted down by the gameEnd task.
	 */
	public int restartCountdown;
	/**
	 * Id of the repeating gameEnd task.
	 */
	public int sched;
	
	
	public void gameEnd() {

		// The count starts at 11 so the first run decrements it to 10 and announces 10 seconds.
		restartCountdown = 11;

		     // Runs every 20 ticks (one second) with no initial delay.
		     sched = Bukkit.getScheduler()
					.scheduleSyncRepeatingTask(
							Main.getInstance(),
							new Runnable() {
								@Override
								public void run() {
									
									for(Player all : Bukkit.getOnlinePlayers()){
										// This is true only on the second run, one second in, so
										// players are pulled to the lobby spawn once.
										if(restartCountdown == 10){
										
											double x = Main.getInstance().getConfig().getDouble("spawn.lobby.X");
											double y = Main.getInstance().getConfig().getDouble("spawn.lobby.Y");
											double z = Main.getInstance().getConfig().getDouble("spawn.lobby.Z");
											String w = Main.getInstance().getConfig().getString("spawn.lobby.World");
											float yaw = (float)Main.getInstance().getConfig().getDouble("spawn.lobby.Yaw");
											float pitch = (float)Main.getInstance().getConfig().getDouble("spawn.lobby.Pitch");
											
											World world = Bukkit.getWorld(w);
											lobbySpawn = new Location(world, x, y, z, yaw, pitch);
											
											
											all.teleport(lobbySpawn);
										}
										
									}

									// Reached on the twelfth run, eleven seconds after the start:
									// 11 decrements take the count from 11 to 0.
									if (restartCountdown <= 0) {
										Main.game=GameState.Ending;
										
										List<String> server = new ArrayList<>();
										// Collects the ids of every server in the cloud group
										// named "Lobby".
										for (ServerInfo info : CloudAPI
												.getInstance().getServers(
														"Lobby")) {
											server.add(info
													.getServiceId()
													.getServerId());
										}
										
										for(Player all : Bukkit.getOnlinePlayers()){
											
											ByteArrayOutputStream b = new ByteArrayOutputStream();
											DataOutputStream out = new DataOutputStream(b);
											try {
												out.writeUTF("Connect");
												// Each player gets an independently chosen random
												// lobby. An empty group makes nextInt throw
												// IllegalArgumentException.
												out.writeUTF(server.get(new Random().nextInt(server.size())));
											} catch (IOException e) {
												e.printStackTrace();
											}
											
											all.sendPluginMessage(Main.getInstance(), "BungeeCord", b.toByteArray());
											
											// The shutdown waits 50 ticks (2.5 seconds) so the
											// connect messages can be sent first. One shutdown
											// task is scheduled per online player.
											Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance() , new Runnable() {
												@Override
												public void run() {
													Bukkit.getServer().shutdown();
													
												}
											},50);
										
										}
										
									} else {
										restartCountdown--;
										for(Player all : Bukkit.getOnlinePlayers()){
											all.sendMessage(Data.Prefix+"§7Der Server startet in §c"+ restartCountdown + " §7Sekunden neu");
										}
									}
								}
							}, 0, 20);
	}
	
	
	/**
	 * Kit token drawn at round start from joinListener.selector.
	 */
	public static ItemStack is;
	
	/**
	 * Seconds left before a round starts. It is static, shared with the round task and reset to 5
	 * each time a round is due.
	 */
	static int countdown = 3;
	/**
	 * Id of the round countdown task, kept so the task can cancel itself.
	 */
	static int schedule;  
	
	// falling below y = 100 counts as being killed by the other player
	@EventHandler
	public void onkill(PlayerMoveEvent e){
		Player p = e.getPlayer();
		// Moves of players with no recorded killer are ignored.
		Player killer =p.getKiller();
		if(killer == null) return;
		
		
		if(p.getLocation().getY() <= 100) {
			
			// Both players are healed and cleared before each new round.
			p.setHealth(20.0);
			killer.setHealth(20.0);
			
			p.getInventory().clear();
			killer.getInventory().clear();
			
			
			
		
		
		// The fallen player goes to the player1 spawn and the killer to the player2 spawn.
		double x = Main.getInstance().getConfig().getDouble("spawn.player1.X");
		double y = Main.getInstance().getConfig().getDouble("spawn.player1.Y");
		double z = Main.getInstance().getConfig().getDouble("spawn.player1.Z");
		String w = Main.getInstance().getConfig().getString("spawn.player1.World");
		float yaw = (float)Main.getInstance().getConfig().getDouble("spawn.player1.Yaw");
		float pitch = (float)Main.getInstance().getConfig().getDouble("spawn.player1.Pitch");
		
		World world = Bukkit.getWorld(w);
		Location loc = new Location(world, x, y, z, yaw, pitch);
		
		p.teleport(loc);
		
		
		double x1 = Main.getInstance().getConfig().getDouble("spawn.player2.X");
		double y1 = Main.getInstance().getConfig().getDouble("spawn.player2.Y");
		double z1 = Main.getInstance().getConfig().getDouble("spawn.player2.Z");
		String w1 = Main.getInstance().getConfig().getString("spawn.player2.World");
		float yaw1 = (float)Main.getInstance().getConfig().getDouble("spawn.player2.Yaw");
		float pitch1 = (float)Main.getInstance().getConfig().getDouble("spawn.player2.Pitch");
		
		World world1 = Bukkit.getWorld(w1);
		Location loc1 = new Location(world1, x1, y1, z1, yaw1, pitch1);
		
		killer.teleport(loc1);
		
		// The score is kept in the killer's experience level. For example, level 2 becomes 3 and
		// ends the match.
		int score=killer.getLevel();
		
		score++;
		
		killer.setLevel(score);
		
		for(Player all : Bukkit.getOnlinePlayers()){
			
			all.sendMessage(Data.Prefix+"§7Der Spieler §c"+p.getDisplayName() +" §7wurde von §a"+	killer.getDisplayName() +" §7getötet");
			all.sendMessage(Data.Prefix+"§7Es steht nun §a"+ killer.getLevel()+" §8(§7"+killer.getName()+"§8)"  + " §7zu §c" + p.getLevel()+" §8(§7"+p.getName()+"§8)");
			
			
		}
		
		
		// A score of one or two starts another round.
		if(score <3 ) {
			
			// The count is set to 5 and decremented before use, with the first run 20 ticks later.
			// It is 4 with no message on that run, then 3, 2 and 1, and the round starts on the
			// fifth run, five seconds in.
			countdown=5;
			
			// NoMove freezes the players through DisabledStuff until the countdown ends.
			Main.game=GameState.NoMove;
			
			
			schedule = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
				@Override
				public void run() {
					countdown--;
					for(Player all : Bukkit.getOnlinePlayers()){
						
						if(countdown == 3)
						all.sendMessage(Data.Prefix+"§7Die Runde beginnt in §a"+countdown+" §7Sekunden");
						if(countdown == 2)
							all.sendMessage(Data.Prefix+"§7Die Runde beginnt in §6"+countdown+" §7Sekunden");
						if(countdown == 1)	
							all.sendMessage(Data.Prefix+"§7Die Runde beginnt in §c"+countdown+" §7Sekunden");
							
						// This block runs once for each online player on the final run. cancelTask
						// stops later runs but not the rest of this loop, so every player gets the
						// start message and the kit is set for both fighters once per online
						// player, each time into the same slots.
						if(countdown <= 0){
							
							Main.game=GameState.Ingame;
							
							Bukkit.getScheduler().cancelTask(schedule);
							all.sendMessage(Data.Prefix+"§7Die Runde beginnt");
							
							Random r = new Random();
							
							// The selector is refilled each round, so it holds only the stone
							// sword here and that kit is always picked.
							joinListener.FillSelector();
							
							is = joinListener.selector.get(r.nextInt(joinListener.selector.size()));
							if(is.getType() == Material.STONE_SWORD){
								KitManager.standard(Arrays.asList(p,killer));
							}
							
						}
					
					}
				}
			},20,20);
			
		}
		
		// On the third point gameEnd starts the restart countdown and the phase becomes Ending.
		if(score >= 3) {
			
			gameEnd();
			
			Main.game=GameState.Ending;
		}
		
		
		
		}
	}
	
	@EventHandler
	public void onDamage(EntityDamageEvent event) {
	    // In every phase fall damage is cancelled and all other damage is set to zero, so hits
	    // only push players.
	    if(event.getCause() == EntityDamageEvent.DamageCause.FALL)
	    event.setCancelled(true);
	    else
	        event.setDamage(0);
	}
	
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		// A null death message suppresses the broadcast.
		e.setDeathMessage(null);

}
}

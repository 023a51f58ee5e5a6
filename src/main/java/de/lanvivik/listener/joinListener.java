/*
 * Puts each joining player into the lobby state. It teleports the player to the lobby spawn read
 * from the config, wipes the inventory and gives a named ghast tear; right-clicking that tear
 * sends the player to Lobby-1 through the BungeeCord plugin channel. Every join resets Main.game
 * to Lobby and announces the player, and leaves are announced too. It also holds the kit selector
 * that killListener draws from when a round starts.
 */
package de.lanvivik.listener;

import de.dytanic.cloudnet.bridge.CloudServer;
import de.lanvivik.data.Data;
import de.lanvivik.data.GameState;
import de.lanvivik.main.Main;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class joinListener implements Listener{
	
	/**
	 * Pool of kit tokens. killListener refills it and picks one at random, and a stone sword maps
	 * to KitManager.standard.
	 */
	public static ArrayList<ItemStack> selector=new ArrayList<ItemStack>();
	
	public static void FillSelector(){
		// The list is cleared first, so repeated calls keep one entry instead of growing it.
		selector.clear();
		selector.add(new ItemStack(Material.STONE_SWORD));
		
	}
	
	
	static Location lobbySpawn =null;
	
	

	/**
	 * The lobby spawn is read once, when the listener is built, into a static field. Config
	 * changes made afterwards are not picked up by this listener.
	 */
	public joinListener() {
		double x = Main.getInstance().getConfig().getDouble("spawn.lobby.X");
		double y = Main.getInstance().getConfig().getDouble("spawn.lobby.Y");
		double z = Main.getInstance().getConfig().getDouble("spawn.lobby.Z");
		String w = Main.getInstance().getConfig().getString("spawn.lobby.World");
		float yaw = (float)Main.getInstance().getConfig().getDouble("spawn.lobby.Yaw");
		float pitch = (float)Main.getInstance().getConfig().getDouble("spawn.lobby.Pitch");
		
		World world = Bukkit.getWorld(w);
		lobbySpawn = new Location(world, x, y, z, yaw, pitch);
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		
		e.setJoinMessage(Data.Prefix+"§7Der Spieler §a"+p.getDisplayName()+" §7hat das Spiel §abetreten");
		
		p.teleport(lobbySpawn);
		
		
		ItemStack tear=  new ItemStack(Material.GHAST_TEAR);
		ItemMeta tearm = tear.getItemMeta();
		tearm.setDisplayName("§8» §7Zurück zur §eLobby");
		tear.setItemMeta(tearm);
		
		p.getInventory().clear();
		p.getInventory().setArmorContents(null);
		p.getActivePotionEffects().clear();
		p.setHealthScale(20.0);
		p.setFoodLevel(20);
		
		p.getInventory().setItem(8, tear);
		
		p.setGameMode(GameMode.ADVENTURE);
		// Any join puts the match back into the Lobby phase, whatever phase it was in.
		Main.game=GameState.Lobby;
		
		
		// Tags this server with the game name for the cloud bridge and caps it at two players.
		CloudServer.getInstance().getServerConfig().setExtra(Data.extra);
		CloudServer.getInstance().setMaxPlayers(2);
	}
	
	@EventHandler
	public void onLeave(PlayerQuitEvent e){
		Player p = e.getPlayer();
		
		e.setQuitMessage(Data.Prefix+"§7Der Spieler §a"+p.getDisplayName()+" §7hat das Spiel §cverlassen");
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p =e.getPlayer();
		
		// Only right clicks count, so left clicks and physical actions are ignored.
		if((e.getAction() == Action.RIGHT_CLICK_AIR ) || (e.getAction() == Action.RIGHT_CLICK_BLOCK)){
			if(e.getItem() != null && e.getItem().getType() == Material.GHAST_TEAR){
				// The item is matched by its display name, ignoring case, so a plain ghast tear
				// without this name does nothing.
				if("§8» §7Zurück zur §eLobby".equalsIgnoreCase(e.getItem().getItemMeta().getDisplayName())){
					
					ByteArrayOutputStream b = new ByteArrayOutputStream();
					DataOutputStream out = new DataOutputStream(b);
					try {
						// The BungeeCord channel expects the subchannel "Connect" followed by the
						// target server name, each written as modified UTF-8.
						out.writeUTF("Connect");
						out.writeUTF("Lobby-1");
						
						
					} catch (IOException e1) {
						e1.printStackTrace();
						p.sendMessage(Data.Prefix+"§7Es konnte keine feste verbindung zur Lobby aufgebaut werden");
					}
					
					p.sendPluginMessage(Main.getInstance(), "BungeeCord", b.toByteArray());
					p.sendMessage(Data.Prefix+"§7Du wirst mit §aLobby§7-§a1 §7verbunden");
					
				}
			}
			
		}
	}

}

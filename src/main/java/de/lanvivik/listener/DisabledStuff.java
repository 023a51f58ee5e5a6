/*
 * Decides whether player actions go through, based on each player's game mode and the shared
 * Main.game phase. Each handler sets the event's cancel flag in a chain of independent checks, so
 * the last check that matches wins. Blocks whose placement stays allowed are turned back into air
 * six seconds later. The Move handler freezes players during NoMove, which killListener uses for
 * its round countdown.
 */
package de.lanvivik.listener;

import de.lanvivik.data.GameState;
import de.lanvivik.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class DisabledStuff implements Listener {
	
	
	@EventHandler
	public void onBuild(BlockPlaceEvent e){
		if(e.getPlayer().getGameMode() == GameMode.ADVENTURE){
			e.setCancelled(true);
		}
		if(e.getPlayer().getGameMode() == GameMode.SURVIVAL){
			e.setCancelled(true);
		}
		if(e.getPlayer().getGameMode() == GameMode.CREATIVE){
			e.setCancelled(false);
		}
		
		// The phase checks run after the game-mode checks and override them. A creative player is
		// still refused in Lobby, and a survival player may build while Ingame.
		if(Main.game == GameState.Lobby){
			e.setCancelled(true);
		}
		if(Main.game == GameState.Ingame){
			e.setCancelled(false);
		}
		if(Main.game == GameState.Ending){
			e.setCancelled(true);
		}
		if(Main.game == GameState.NoMove){
			e.setCancelled(true);
		}
		

	}
	
	/**
	 * Only the game mode decides breaking, and the phase is never consulted. Survival and
	 * adventure players can never break blocks.
	 */
	@EventHandler
	public void onBreak(BlockBreakEvent e){
		if(e.getPlayer().getGameMode() == GameMode.ADVENTURE){
			e.setCancelled(true);
		}
		if(e.getPlayer().getGameMode() == GameMode.SURVIVAL){
			e.setCancelled(true);
		}
		if(e.getPlayer().getGameMode() == GameMode.CREATIVE){
			e.setCancelled(false);
		}
		
		

	}
	

	
	/**
	 * In NoMove no branch matches, so the cancel state is left as it arrived.
	 */
	@EventHandler
	public void onDamage(EntityDamageByEntityEvent e){
		if(Main.game == GameState.Lobby){
			e.setCancelled(true);
		}
		if(Main.game == GameState.Ingame){
			e.setCancelled(false);
		}
		if(Main.game == GameState.Ending){
			e.setCancelled(true);
		}
		
		

	}
	
	@EventHandler
	public void onFall(EntityDamageEvent e){
		if(Main.game == GameState.Lobby){
			e.setCancelled(true);
		}
		// While Ingame, only fall damage is cancelled and every other cause goes through.
		if(Main.game == GameState.Ingame){
			if(e.getCause() == EntityDamageEvent.DamageCause.FALL){
				e.setCancelled(true);
			}else {
				e.setCancelled(false);
			}
		}
		if(Main.game == GameState.Ending){
			e.setCancelled(true);
		}
		
		

	}
	
	@EventHandler
	public void Move(PlayerMoveEvent e){
		if(Main.game == GameState.Lobby){
			e.setCancelled(false);
		}
		if(Main.game == GameState.Ingame){
			e.setCancelled(false);
		}
		if(Main.game == GameState.Ending){
			e.setCancelled(false);
		}
		// NoMove freezes every player in place for the length of the round countdown.
		if(Main.game == GameState.NoMove){
			e.setCancelled(true);
		}

	}
	
	@EventHandler
	public void onClick(InventoryClickEvent e){
		// Only the Lobby phase blocks inventory clicks.
		if(Main.game == GameState.Lobby){
			e.setCancelled(true);
		}
		if(Main.game == GameState.Ingame){
			e.setCancelled(false);
		}
		if(Main.game == GameState.Ending){
			e.setCancelled(false);
		}
		if(Main.game == GameState.NoMove){
			e.setCancelled(false);
		}
		

	}
	

	
	  // placed blocks are cleared again after a while
	  @EventHandler
	  public void clearPlacedBlock(final BlockPlaceEvent e) {
	    Bukkit
	    .getScheduler()
	    .scheduleSyncDelayedTask(
	      Main.getInstance(), new Runnable() {
	        @Override
	        public void run() {
	        	
	        	// The cancel flag is read when the task runs, 120 ticks (six seconds) later, after
	        	// every handler has set it. A refused placement therefore leaves the block
	        	// untouched.
	        	if(!e.isCancelled()) {
	        		e.getBlockPlaced().setType(Material.AIR);
	        	}
	        	
	        }
	      }, 120);
	  }
	
	

}

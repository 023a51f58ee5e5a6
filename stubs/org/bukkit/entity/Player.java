// Stand-in for a Bukkit 1.8.8 player on the host: prints what it is sent and hears.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;

public class Player extends CommandSender {

	private final String name;
	private final boolean op;
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private double health = 20, healthScale = 20;
	private int foodLevel = 20, level;
	private final PlayerInventory inventory = new PlayerInventory();
	private Player lastDamager;
	private long lastDamageTick;

	public Player(String name, boolean op, Location location) {
		this.name = name;
		this.op = op;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		super.sendMessage("[" + name + "] " + message);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		super.sendMessage("[" + name + "] hears " + sound);
	}

	/**
	 * Every permission is granted exactly when the player joined as op; Bukkit checks the
	 * permission itself.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	public void setHealthScale(double healthScale) {
		this.healthScale = healthScale;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	// no potion effects are ever given on this host
	public Collection<Object> getActivePotionEffects() {
		return new ArrayList<>();
	}

	/**
	 * Health only drops, stopping at 0; no event is fired and no death follows, unlike Bukkit.
	 */
	public void damage(double amount, Player damager) {
		health = Math.max(0, health - amount);
		if (damager != null) {
			lastDamager = damager;
			lastDamageTick = Bukkit.getScheduler().getCurrentTick();
		}
	}

	public Player getKiller() {
		return Bukkit.getScheduler().getCurrentTick() - lastDamageTick <= 100 ? lastDamager : null;
	}

	public void sendPluginMessage(JavaPlugin source, String channel, byte[] message) {
		Bukkit.getMessenger().dispatch(this, source, channel, message);
	}
}

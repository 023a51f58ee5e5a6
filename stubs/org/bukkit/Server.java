// Stand-in for the Bukkit 1.8.8 server, and the host runner: it loads the plug-in named by plugin.yml,
// enables it and takes one verb a line from standard input until the input ends or the plug-in shuts the server down.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface; this class is the runner itself, and main hands it to Bukkit
 * before enabling the plug-in.
 */
public class Server {

	final BukkitScheduler scheduler = new BukkitScheduler();
	final PluginManager pluginManager = new PluginManager();
	final Messenger messenger = new Messenger();
	final CommandSender console = new CommandSender();
	final Map<String, Player> players = new LinkedHashMap<>();
	final World world = new World("world");
	private JavaPlugin plugin;
	private Map<String, Object> commands;
	private boolean running = true;

	/**
	 * Only prints and clears the flag, which ends any wait and the input loop, after which
	 * onDisable runs; Bukkit's shutdown stops the whole server.
	 */
	public void shutdown() {
		System.out.println("Server: shutting down");
		running = false;
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server();
		Bukkit.server = server;
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		server.commands = (Map<String, Object>) description.getOrDefault("commands", new LinkedHashMap<>());
		server.plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		server.plugin.init(new File("plugins", (String) description.get("name")));
		server.plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; server.running && (line = in.readLine()) != null;) {
			if (!line.trim().isEmpty()) {
				try {
					server.run(line.trim().split("\\s+"));
				} catch (RuntimeException e) {
					System.out.println(line + ": " + e.getMessage());
				}
			}
		}
		server.plugin.onDisable();
	}

	private void run(String[] w) {
		Event event = null;
		switch (w[0]) {
		case "join":
			Player joining = new Player(w[1], w.length > 2 && w[2].equals("op"), new Location(world, 0.5, 128, 0.5, 0, 0));
			players.put(w[1], joining);
			PlayerJoinEvent join = pluginManager.callEvent(new PlayerJoinEvent(joining));
			announce(join.getJoinMessage());
			event = join;
			break;
		case "quit":
			PlayerQuitEvent quit = pluginManager.callEvent(new PlayerQuitEvent(player(w[1])));
			announce(quit.getQuitMessage());
			players.remove(w[1]);
			event = quit;
			break;
		case "cmd":
			if (commands.containsKey(w[2])) {
				plugin.onCommand(player(w[1]), new Command(w[2]), w[2], Arrays.copyOfRange(w, 3, w.length));
			} else {
				player(w[1]).sendMessage("Unknown command");
			}
			break;
		case "move":
			Player moving = player(w[1]);
			Location from = moving.getLocation();
			Location to = new Location(from.getWorld(), number(w[2]), number(w[3]), number(w[4]), from.getYaw(), from.getPitch());
			event = pluginManager.callEvent(new PlayerMoveEvent(moving));
			// This PlayerMoveEvent has no from or to, so a listener's teleport, seen as a changed
			// Location object, replaces the move; in Bukkit a listener would call setTo.
			if (!event.isCancelled() && moving.getLocation() == from) {
				moving.teleport(to);
			}
			break;
		case "hit":
			Player hitter = player(w[1]), hit = player(w[2]);
			// Damage events name no entity and carry fixed amounts, 1 for a hit and 3 for a fall.
			EntityDamageEvent punch = pluginManager.callEvent(new EntityDamageByEntityEvent(DamageCause.ENTITY_ATTACK, 1));
			if (!punch.isCancelled()) {
				hit.damage(punch.getDamage(), hitter);
			}
			event = punch;
			break;
		case "fall":
			Player falling = player(w[1]);
			EntityDamageEvent fall = pluginManager.callEvent(new EntityDamageEvent(DamageCause.FALL, 3));
			if (!fall.isCancelled()) {
				falling.damage(fall.getDamage(), null);
			}
			event = fall;
			break;
		case "die":
			PlayerDeathEvent death = pluginManager.callEvent(new PlayerDeathEvent(player(w[1]).getName() + " died"));
			announce(death.getDeathMessage());
			event = death;
			break;
		case "place":
			Block placed = block(w, 2);
			event = pluginManager.callEvent(new BlockPlaceEvent(player(w[1]), placed));
			if (!event.isCancelled()) {
				placed.setType(Material.SANDSTONE);
			}
			break;
		case "break":
			Block broken = block(w, 2);
			event = pluginManager.callEvent(new BlockBreakEvent(player(w[1])));
			if (!event.isCancelled()) {
				broken.setType(Material.AIR);
			}
			break;
		case "click":
			player(w[1]);
			event = pluginManager.callEvent(new InventoryClickEvent());
			break;
		case "use":
			Player using = player(w[1]);
			event = pluginManager.callEvent(new PlayerInteractEvent(using, Action.RIGHT_CLICK_AIR, using.getInventory().getItem(Integer.parseInt(w[2]))));
			break;
		case "mode":
			player(w[1]).setGameMode(GameMode.valueOf(w[2].toUpperCase()));
			break;
		case "wait":
			// Seconds become rounded ticks at 20 a second, so wait 0.1 is 2 ticks.
			for (long ticks = Math.round(number(w[1]) * 20); ticks > 0 && running; ticks--) {
				scheduler.tick();
			}
			break;
		case "look":
			look(player(w[1]));
			break;
		case "block":
			System.out.println(block(w, 1).getType());
			break;
		default:
			System.out.println("Unknown verb: " + w[0]);
		}
		if (event != null) {
			String damage = event instanceof EntityDamageEvent && !event.isCancelled() ? ", damage " + ((EntityDamageEvent) event).getDamage() : "";
			System.out.println(event.getClass().getSimpleName() + (event.isCancelled() ? " cancelled" : " not cancelled") + damage);
		}
	}

	private Player player(String name) {
		Player player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException("Unknown player: " + name);
		}
		return player;
	}

	private static double number(String text) {
		return Double.parseDouble(text);
	}

	private Block block(String[] w, int at) {
		return world.getBlockAt(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
	}

	private void announce(String message) {
		if (message != null) {
			console.sendMessage(message);
		}
	}

	private void look(Player player) {
		Location at = player.getLocation();
		console.sendMessage(player.getName() + ": " + at.getWorld().getName() + " " + at.getX() + " " + at.getY() + " " + at.getZ() + " " + player.getGameMode()
				+ " level " + player.getLevel() + " health " + player.getHealth() + " food " + player.getFoodLevel());
		for (int slot = 0; slot < 36; slot++) {
			ItemStack item = player.getInventory().getItem(slot);
			if (item != null) {
				console.sendMessage(slot + " " + item.getType() + " " + item.getAmount() + " " + item.getItemMeta().getDisplayName() + " " + item.getEnchantments());
			}
		}
	}
}

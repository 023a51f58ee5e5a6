// Stand-in for Bukkit 1.8.8's JavaPlugin: the config in its data folder, and what the main class overrides.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {

	private File dataFolder;
	private FileConfiguration config;

	/**
	 * Stands in for Bukkit's loader setting the data folder; until called, config.yml resolves
	 * against the working directory.
	 */
	public void init(File dataFolder) {
		this.dataFolder = dataFolder;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			try {
				config = FileConfiguration.load(new File(dataFolder, "config.yml"), getClass().getResourceAsStream("/config.yml"));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			System.out.println("Could not save config.yml: " + e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}

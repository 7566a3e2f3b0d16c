// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin {
	Server server;
	String name;
	FileConfiguration config;

	public FileConfiguration getConfig(){
		if(config == null){
			reloadConfig();
		}
		return config;
	}

	/**
	 * Only the file is read here; Bukkit also sets the jar's config.yml as defaults.
	 */
	public void reloadConfig(){
		config = YamlConfiguration.loadConfiguration(new File(configFile()));
	}

	public void saveConfig(){
		try{
			getConfig().save(configFile());
		}catch(IOException e){
			getLogger().log(Level.SEVERE, "Could not save config.yml", e);
		}
	}

	String configFile(){
		return "plugins/" + name + "/config.yml";
	}

	public Logger getLogger(){
		return Logger.getLogger(name);
	}

	public Server getServer(){
		return server;
	}

	public void onEnable(){
	}

	public void onDisable(){
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		return false;
	}
}

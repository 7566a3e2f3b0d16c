/*
 * Starts metrics, builds the EventListener that handles all XP logic, fills in missing config
 * defaults and saves the config. The /rs command reads level data straight from the listener and,
 * on reload, pushes fresh requirement maps into its fields. onDisable writes the player data
 * through the listener.
 */
package quavilio.runescapelevels;

import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class LevelsMain extends JavaPlugin {
	public  EventListener ev;
	
	/**
	 * Nothing is ever put into these, so createSection writes missing requirement sections as
	 * empty maps.
	 */
	HashMap<String, Integer> blockXP = new HashMap<String, Integer>();
	HashMap<String, Integer> blockLvl = new HashMap<String, Integer>();
	HashMap<String, Integer> itemsXP = new HashMap<String, Integer>();
	HashMap<String, Integer> itemsLvl = new HashMap<String, Integer>();
	
	@Override
    public void onEnable() {
			// A metrics failure is only logged, and enabling continues.
			try {
			    Metrics metrics = new Metrics(this);
			    metrics.start();
			    getLogger().log(Level.INFO, "Metrics active");            
			} catch(IOException e) {
			    getLogger().log(Level.WARNING, "Stats failed to start, this is sad day :(");
			}
			
		// Built before the defaults below are set, so it reads the config as loaded from disk.
		ev = new EventListener(this);
		if(getConfig().get("Base") == null){
			getConfig().set("Base", 83);
		}if(getConfig().get("Multiplier") == null){
			getConfig().set("Multiplier", 1.1);
		}if(getConfig().getConfigurationSection("Blocks.Xp") == null){
			getConfig().createSection("Blocks.Xp", blockXP);
		}if(getConfig().getConfigurationSection("Blocks.Lvl") == null){
			getConfig().createSection("Blocks.Lvl", blockLvl);
		}if(getConfig().getConfigurationSection("Items.Xp") == null){
			getConfig().createSection("Items.Xp", itemsXP);
		}if(getConfig().getConfigurationSection("Items.Lvl") == null){
			getConfig().createSection("Items.Lvl", itemsLvl);
		}
		saveConfig();
		
		
    }
 
    @Override
    public void onDisable() {
        ev.save();
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
    	// Returning false makes Bukkit show the command's usage text.
    	if(args.length == 0){
    		return false;
    	}
    	if (cmd.getName().equalsIgnoreCase("rs") && sender instanceof Player){
    		Player p = (Player) sender;
    		String id = p.getUniqueId().toString();
    		
    		if(args[0].equalsIgnoreCase("mining")){
    			
    			// Same cost formula as increaseXP: at level 1 with the defaults it shows 91. The
    			// casts below expect the values seeded on join.
    			int XPNeeded = (int) (Math.pow(getConfig().getDouble("Multiplier"), ev.data.getInt(id + ".Mining.Level")) * getConfig().getInt("Base"));
    			int XP = (Integer) ev.data.get(id + ".Mining.XP");
    			int Lvl = (Integer) ev.data.get(id + ".Mining.Level");
    			
    			p.sendMessage(ChatColor.YELLOW + "You are mining level " + Lvl + ".");
    			p.sendMessage(ChatColor.YELLOW + "You have " + XP + " out of "+ XPNeeded + " to get to the next level.");
    		}
    		if(args[0].equalsIgnoreCase("smithing")){
    			int XPNeeded = (int) (Math.pow(getConfig().getDouble("Multiplier"), ev.data.getInt(id + ".Smithing.Level")) * getConfig().getInt("Base"));
    			int XP = (Integer) ev.data.get(id + ".Smithing.XP");
    			int Lvl =  (Integer) ev.data.get(id + ".Smithing.Level");
    			
    			p.sendMessage(ChatColor.YELLOW + "You are smithing level " + Lvl + ".");
    			p.sendMessage(ChatColor.YELLOW + "You have " + XP + " out of "+ XPNeeded + " to get to the next level.");
    		}
    		if(args[0].equalsIgnoreCase("reload")){
    			reloadConfig();
    		}
    		
    		
    	}
    	// Runs for any sender, console included. The maps are replaced outright, so changed
    	// requirements apply from the listener's next event.
    	if(cmd.getName().equalsIgnoreCase("rs")){
    		if(args[0].equalsIgnoreCase("reload")){
    			reloadConfig();
    			ev.blockXP = getConfig().getConfigurationSection("Blocks.Xp").getValues(true);
    			ev.blockLvl = getConfig().getConfigurationSection("Blocks.Lvl").getValues(true);
    			ev.itemXP = getConfig().getConfigurationSection("Items.Xp").getValues(true);
    			ev.itemLvl = getConfig().getConfigurationSection("Items.Lvl").getValues(true);
    		}
    		if(args[0].equalsIgnoreCase("clean")){
    			// Forgets every recorded placement, so blocks placed earlier give Mining XP again
    			// when broken.
    			ev.blocks.clear();
    			sender.sendMessage("Cleaning done.");
    		}
    		
    	}
	return true;
    }
}

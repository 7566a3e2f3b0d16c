/*
 * Awards Mining XP for breaking blocks and Smithing XP for crafting items, and cancels either
 * action when the player's level is below the configured requirement. Per-player progress lives in
 * one YAML file keyed by UUID, with Level and XP under each skill. onPlayerJoin seeds that file,
 * the break and craft handlers read it, and increaseXP adds XP, rolls over levels and writes it
 * back through save. Locations of placed blocks are kept in memory so that breaking them earns
 * nothing.
 */
package quavilio.runescapelevels;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class EventListener implements Listener{
	
	public LevelsMain plugin;
	
	String dataFile = "plugins/RuneScapeLevels/data.yml";
	/**
	 * Loaded once when the listener is built; every later read and write uses this in-memory copy,
	 * which reaches disk only through save.
	 */
	YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(dataFile));
	/**
	 * Keys are material names as given by getType().toString(). Values are cast to Integer when
	 * read, so config entries must be whole numbers.
	 */
	Map<String, Object> blockXP = new HashMap<String, Object>();
	Map<String, Object> blockLvl = new HashMap<String, Object>();
	Map<String, Object> itemXP = new HashMap<String, Object>();
	Map<String, Object> itemLvl = new HashMap<String, Object>();
	// Locations of player-placed blocks; breaking these gives no XP
	ArrayList<Location> blocks = new ArrayList<Location>();
	
	public EventListener(LevelsMain plugin){
	        this.plugin = plugin;
	        plugin.getServer().getPluginManager().registerEvents(this, plugin);
		try{
	        // getValues(true) flattens nested keys into dotted paths. If a section is missing,
	        // getConfigurationSection yields null and the catch below logs it; maps assigned
	        // before that point keep their new values and the rest stay empty until LevelsMain
	        // replaces them on reload.
	        blockXP = plugin.getConfig().getConfigurationSection("Blocks.Xp").getValues(true);
		blockLvl = plugin.getConfig().getConfigurationSection("Blocks.Lvl").getValues(true);
		itemXP = plugin.getConfig().getConfigurationSection("Items.Xp").getValues(true);
		itemLvl = plugin.getConfig().getConfigurationSection("Items.Lvl").getValues(true);
		}catch(NullPointerException e){
			plugin.getLogger().log(Level.SEVERE, "Error retreiving config settings, is it configured correctly?");
		}
		}
	
	
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event){
		String player = event.getPlayer().getUniqueId().toString();
		// Only a UUID with no existing key is seeded, so returning players keep their progress.
		if(!data.contains(player)){
			data.set(player + ".Smithing.Level", 1);
			data.set(player+ ".Smithing.XP", 0);
			data.set(player + ".Mining.Level", 1);
			data.set(player+ ".Mining.XP", 0);
			save();
		}
	}
	
	/**
	 * MONITOR runs after the other handlers, so isCancelled here reflects the final outcome of the
	 * placement.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onBlockPlace(BlockPlaceEvent event){
		if(blockXP.containsKey(event.getBlock().getType().toString()) && event.isCancelled() == false){
			blocks.add(event.getBlock().getLocation());
			if(blocks.size() > 512){
				// Estimate at 256 bits per entry: 513 entries give 513 * 256 / 8 = 16416 bytes.
				// The warning repeats on every tracked placement above 512.
				int bytes = blocks.size() * 256 / 8;
					plugin.getLogger().log(Level.WARNING, "The protection array used for preventing exploitable XP gain is using " + bytes + " bytes of memory, use '/rs clean' to clear");
			}
		}
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event){
		String b = event.getBlock().getType().toString();
		Player p = event.getPlayer();
		// The level check comes first, so a break it cancels also skips the XP grant below.
		// Materials with no Lvl entry have no requirement.
		if(blockLvl.containsKey(b) && data.getInt(p.getUniqueId().toString() + ".Mining.Level") < (Integer) blockLvl.get(b) ){
			event.setCancelled(true);
			p.sendMessage("You must be level " + blockLvl.get(b) + " to mine this." );
		}
		// A block whose location was recorded by onBlockPlace gives nothing; the list is emptied
		// only by '/rs clean'.
		if(event.isCancelled() == false && blockXP.containsKey(b) && !blocks.contains(event.getBlock().getLocation())){
			int XP = (Integer) blockXP.get(b);
			increaseXP(p, "Mining", XP);
		}
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onInventoryClick(InventoryClickEvent event){
		
	}
	
	@EventHandler
	public void onItemCreate(CraftItemEvent event){
		String i = event.getCurrentItem().getType().toString();
		Player p = (Player) event.getWhoClicked();
		if(itemLvl.containsKey(i) && data.getInt(p.getUniqueId().toString() + ".Smithing.Level") < (Integer) itemLvl.get(i) ){
			event.setCancelled(true);
			p.sendMessage("You must be level " + itemLvl.get(i) + " to craft this." );
		}
		if(event.isCancelled() == false && itemXP.containsKey(i)){
			int XP = (Integer) itemXP.get(i);
			increaseXP(p, "Smithing", XP);
		}
	}
	
	private void increaseXP(Player p, String skill, int XP){
		String player = p.getPlayer().getUniqueId().toString();
		if(skill.equals("Mining")){
		int nextLevel;
		data.set(player+ ".Mining.XP", data.getInt(player+ ".Mining.XP") + XP);
		// Each pass computes the cost of the current level as (int)(Multiplier^Level * Base); the
		// integer division is positive only once XP reaches that cost. The cost is subtracted and
		// the level raised until XP runs short or level 99 is reached. With Multiplier 1.1 and
		// Base 83, a level-1 player gaining 200 XP pays 91 to reach 2, then 100 to reach 3, and
		// keeps 9, short of the 110 needed for 4.
		while((data.getInt(player + ".Mining.XP") / (nextLevel = (int) (Math.pow(plugin.getConfig().getDouble("Multiplier"), data.getInt(player + ".Mining.Level")) * plugin.getConfig().getInt("Base")))) > 0 && data.getInt(player + ".Mining.Level") < 99){
			data.set(player + ".Mining.XP", data.getInt(player + ".Mining.XP") - nextLevel);
			data.set(player + ".Mining.Level", data.getInt(player + ".Mining.Level") + 1);
			p.sendMessage("You are now mining level " + data.getInt(player + ".Mining.Level") + ".");
		} }
		if(skill.equals("Smithing")){
		int nextLevel;
		data.set(player+ ".Smithing.XP", data.getInt(player+ ".Smithing.XP") + XP);
		while( ( data.getInt(player+ ".Smithing.XP") / (nextLevel = (int) (Math.pow(plugin.getConfig().getDouble("Multiplier"), data.getInt(player + ".Smithing.Level")) * plugin.getConfig().getInt("Base")))) > 0  && data.getInt(player + ".Smithing.Level") < 99){
			data.set(player + ".Smithing.XP", data.getInt(player + ".Smithing.XP") - nextLevel);
			data.set(player + ".Smithing.Level", data.getInt(player + ".Smithing.Level") + 1);
			p.sendMessage("You are now smithing level " + data.getInt(player + ".Smithing.Level") + "." );
			
		} }
		// The whole data file is rewritten after every XP gain, even one that changes no level.
		save();
	}
	
	public void save(){
		try {
			data.save(dataFile);
			plugin.getLogger().log(Level.INFO, "Data Saved");
		} catch (IOException e) {
			plugin.getLogger().log(Level.SEVERE, "Failed to save!");
			e.printStackTrace();
		}
	}
}

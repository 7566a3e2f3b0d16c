// Stand-in for a Bukkit server: loads the plugin and plays lines typed on standard input.
package org.bukkit.plugin.java;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.*;
import org.yaml.snakeyaml.Yaml;

public class StubServer implements Server, PluginManager {
	List<Listener> listeners = new ArrayList<Listener>();

	record StubPlayer(String name) implements Player {
		public UUID getUniqueId(){
			return UUID.nameUUIDFromBytes(name.getBytes());
		}

		public Player getPlayer(){
			return this;
		}

		public void sendMessage(String message){
			System.out.println("[" + name + "] " + message);
		}
	}

	record StubBlock(Material getType, Location getLocation) implements Block {
	}

	public PluginManager getPluginManager(){
		return this;
	}

	public void registerEvents(Listener listener, Plugin plugin){
		listeners.add(listener);
	}

	public static void main(String[] args) throws Exception {
		Map<String, Object> yml = new Yaml().load(StubServer.class.getResourceAsStream("/plugin.yml"));
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) yml.get("commands");
		StubServer server = new StubServer();
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.server = server;
		plugin.name = (String) yml.get("name");
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null && !line.equals("stop");){
			String[] w = line.trim().split(" +");
			try{
				Player p = new StubPlayer(w[1]);
				CommandSender sender = w[1].equals("console") ? m -> System.out.println("[console] " + m) : p;
				Event event = switch(w[0]){
					case "join" -> new PlayerJoinEvent(p);
					case "place" -> new BlockPlaceEvent(server.block(w), p);
					case "break" -> new BlockBreakEvent(server.block(w), p);
					case "craft" -> new CraftItemEvent(p, new ItemStack(Material.valueOf(w[2])));
					default -> null;
				};
				if(event != null){
					server.call(event);
					System.out.println(w[0] + (event.isCancelled() ? " cancelled" : " done"));
				}else if(!w[0].equals("cmd") || !commands.containsKey(w[2])){
					sender.sendMessage("Unknown command.");
				}else if(!plugin.onCommand(sender, new Command(w[2]), w[2], Arrays.copyOfRange(w, 3, w.length))){
					// The usage text is sent as written; Bukkit first swaps <command> for the
					// label.
					sender.sendMessage((String) commands.get(w[2]).get("usage"));
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		plugin.onDisable();
	}

	Block block(String[] w){
		return new StubBlock(Material.valueOf(w[2]), new Location(Integer.parseInt(w[3]), Integer.parseInt(w[4]), Integer.parseInt(w[5])));
	}

	void call(Event event) throws Exception {
		for(Listener listener : listeners){
			for(Method m : listener.getClass().getMethods()){
				// Handlers run in reflection order whatever their priority, and only when the
				// parameter class matches the event's class exactly; Bukkit calls them by priority
				// from LOWEST to MONITOR.
				if(m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0] == event.getClass()){
					m.invoke(listener, event);
				}
			}
		}
	}
}

// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	Map<String, Object> root = new LinkedHashMap<String, Object>();

	public Object get(String path){
		Object o = root;
		for(String key : path.split("\\.")){
			o = o instanceof Map ? ((Map<?, ?>) o).get(key) : null;
		}
		return o;
	}

	public void set(String path, Object value){
		Map<String, Object> m = root;
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1; i++){
			m = (Map<String, Object>) m.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>());
		}
		m.put(keys[keys.length - 1], value);
	}

	public boolean contains(String path){
		return get(path) != null;
	}

	public int getInt(String path){
		return get(path) instanceof Number n ? n.intValue() : 0;
	}

	public double getDouble(String path){
		return get(path) instanceof Number n ? n.doubleValue() : 0;
	}

	public ConfigurationSection getConfigurationSection(String path){
		// The deep flag is ignored and nested sections stay plain maps, unlike Bukkit, which gives
		// section objects and, when deep, dotted child paths.
		return get(path) instanceof Map m ? deep -> new LinkedHashMap<String, Object>(m) : null;
	}

	public ConfigurationSection createSection(String path, Map<?, ?> map){
		set(path, map);
		return getConfigurationSection(path);
	}

	public void save(String file) throws IOException {
		new File(file).getAbsoluteFile().getParentFile().mkdirs();
		Files.writeString(new File(file).toPath(), new Yaml().dump(root));
	}
}

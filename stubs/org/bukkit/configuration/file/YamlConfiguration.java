// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file){
		YamlConfiguration config = new YamlConfiguration();
		// Read failures are silent here; Bukkit logs them, except a missing file.
		try(FileReader reader = new FileReader(file)){
			Map<String, Object> m = new Yaml().load(reader);
			if(m != null){
				config.root = m;
			}
		}catch(IOException e){
		}
		return config;
	}
}

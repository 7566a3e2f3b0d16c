// Stand-in for the plugin-statistics client; it sends nothing.
package quavilio.runescapelevels;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {
	public Metrics(Plugin plugin) throws IOException {
	}

	public void start(){
	}
}

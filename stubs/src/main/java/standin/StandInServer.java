// Stand-in for a Bukkit server, for trying the plug-in from a console: it loads the plug-in that
// plugin.yml on the class path names, with the stand-in Factions and MassiveCore plug-ins named by the
// arguments, hands typed commands to the registered listeners and then to Factions, and runs the
// repeating tasks on a tick clock. Console lines: "<player> /<command...>", "give <player> <count>",
// "inv <player>", "tick <n>", "stop".
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
	private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	/** Each repeating task with the tick it falls due next and its period. */
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<Runnable, long[]>();
	private final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();
	private final JavaPlugin plugin;
	private StandInFactions factions;
	private long clock;

	/** Installs the named stand-in plug-ins, then loads and enables the plug-in under folder/plugins/. */
	public StandInServer(File folder, String... installed) throws ReflectiveOperationException, IOException {
		for (String name : installed) {
			plugins.put(name, name.equals("Factions") ? (factions = new StandInFactions(this, Arrays.asList(installed).contains("MassiveCore"))) : new Plugin() {});
		}
		Map<?, ?> description;
		try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		plugin = Class.forName((String) description.get("main")).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
		File pluginsFolder = new File(folder, "plugins");
		pluginsFolder.mkdirs();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		new StandInServer(new File("."), args).console(new BufferedReader(new InputStreamReader(System.in)));
	}

	/** Runs console lines until "stop" or the end of input, then disables the plug-in. */
	public void console(BufferedReader in) throws IOException {
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			String[] words = line.trim().split(" ", 2);
			if (words[0].equals("give")) {
				String[] args = words[1].split(" ");
				player(args[0]).addItem(new ItemStack(Material.TNT, Integer.parseInt(args[1])));
			} else if (words[0].equals("inv")) {
				System.out.println(player(words[1]));
			} else if (words[0].equals("tick")) {
				tick(Long.parseLong(words[1]));
			} else if (words.length == 2 && words[1].startsWith("/")) {
				command(player(words[0]), words[1]);
			} else if (!line.trim().isEmpty()) {
				System.out.println("Unknown console line: " + line);
			}
		}
		plugin.onDisable();
	}

	/** The player of that name, made on first use. */
	StandInPlayer player(String name) {
		if (!players.containsKey(name)) {
			players.put(name, new StandInPlayer(name));
		}
		return players.get(name);
	}

	Collection<StandInPlayer> players() {
		return players.values();
	}

	private void command(StandInPlayer player, String message) {
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
		callEvent(event);
		if (!event.isCancelled() && (factions == null || !factions.command(player, message.split(" ")))) {
			player.sendMessage("Unknown command");
		}
	}

	private void tick(long ticks) {
		for (long end = clock + ticks; clock < end;) {
			clock++;
			for (Map.Entry<Runnable, long[]> task : tasks.entrySet()) {
				if (clock == task.getValue()[0]) {
					task.getValue()[0] += task.getValue()[1];
					task.getKey().run();
				}
			}
		}
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	@Override
	public void registerEvents(Listener listener, Plugin owner) {
		listeners.add(listener);
	}

	@Override
	public void callEvent(Event event) {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (IllegalAccessException | InvocationTargetException e) {
						// A server logs a handler's failure and goes on.
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public int scheduleSyncRepeatingTask(Plugin owner, Runnable task, long delay, long period) {
		tasks.put(task, new long[] {clock + delay, period});
		return tasks.size();
	}
}

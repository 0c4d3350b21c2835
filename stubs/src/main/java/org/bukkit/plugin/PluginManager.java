// Stand-in for Bukkit's org.bukkit.plugin.PluginManager: the members the plug-in calls.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
	/** The installed plug-in of that name, or null. */
	Plugin getPlugin(String name);

	void registerEvents(Listener listener, Plugin plugin);

	/** Hands the event to every registered handler whose parameter type fits it. */
	void callEvent(Event event);
}

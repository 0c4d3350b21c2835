// Stand-in for Bukkit's org.bukkit.plugin.Plugin: an installed plug-in.
package org.bukkit.plugin;

public interface Plugin {
}

// Stand-in for Bukkit's org.bukkit.configuration.ConfigurationSection: the member the plug-in calls.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
	/** The keys of this section; this stand-in lists the top level only, as the plug-in asks (deep false). */
	Set<String> getKeys(boolean deep);
}

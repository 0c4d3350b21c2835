// Stand-in for Bukkit's org.bukkit.Material: only the material the plug-in uses.
package org.bukkit;

public enum Material {
	TNT
}

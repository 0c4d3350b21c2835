// Stand-in for FactionsUUID's com.massivecraft.factions.FPlayers: the registry of players, which the
// Factions plug-in sets up when it loads.
package com.massivecraft.factions;

import org.bukkit.entity.Player;

public abstract class FPlayers {
	protected static FPlayers instance;

	public static FPlayers getInstance() {
		return instance;
	}

	public abstract FPlayer getByPlayer(Player player);
}

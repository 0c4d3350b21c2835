// Stand-in for MassiveCraft Factions' com.massivecraft.factions.entity.MPlayer: a player's faction and role.
package com.massivecraft.factions.entity;

import java.util.HashMap;
import java.util.Map;

import com.massivecraft.factions.Rel;

public class MPlayer {
	static final Map<Object, MPlayer> all = new HashMap<Object, MPlayer>();
	private Faction faction;
	private Rel role;

	/** The one MPlayer of that player, made on first use. */
	public static MPlayer get(Object player) {
		MPlayer mplayer = all.get(player);
		if (mplayer == null) {
			mplayer = new MPlayer();
			all.put(player, mplayer);
		}
		return mplayer;
	}

	public boolean hasFaction() {
		return faction != null;
	}

	public Faction getFaction() {
		return faction;
	}

	public String getFactionName() {
		return faction.getName();
	}

	public Rel getRole() {
		return role;
	}

	public void setFaction(Faction faction) {
		this.faction = faction;
	}

	public void setRole(Rel role) {
		this.role = role;
	}
}

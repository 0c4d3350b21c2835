// Stand-in for MassiveCraft Factions' com.massivecraft.factions.entity.Faction: an id, a name, a leader.
package com.massivecraft.factions.entity;

import com.massivecraft.factions.Rel;

public class Faction {
	private final String id;
	private final String name;

	public Faction(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/** The member whose role is LEADER, or null. */
	public MPlayer getLeader() {
		for (MPlayer mplayer : MPlayer.all.values()) {
			if (mplayer.getFaction() == this && mplayer.getRole() == Rel.LEADER) {
				return mplayer;
			}
		}
		return null;
	}
}

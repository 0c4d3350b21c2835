// Stand-in for FactionsUUID's com.massivecraft.factions.FPlayer: the members the plug-in calls.
package com.massivecraft.factions;

import com.massivecraft.factions.struct.Role;

public interface FPlayer {
	boolean hasFaction();

	String getFactionId();

	Faction getFaction();

	Role getRole();
}

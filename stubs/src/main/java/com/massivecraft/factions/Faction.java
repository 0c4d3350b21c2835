// Stand-in for FactionsUUID's com.massivecraft.factions.Faction: the members the plug-in calls.
package com.massivecraft.factions;

public interface Faction {
	String getId();

	String getTag();
}

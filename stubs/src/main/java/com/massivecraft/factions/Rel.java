// Stand-in for MassiveCraft Factions' com.massivecraft.factions.Rel: the roles inside a faction.
package com.massivecraft.factions;

public enum Rel {
	LEADER, OFFICER, MEMBER
}

// Stand-in for FactionsUUID's com.massivecraft.factions.struct.Role: the roles inside a faction.
package com.massivecraft.factions.struct;

public enum Role {
	ADMIN, COLEADER, MODERATOR, NORMAL
}

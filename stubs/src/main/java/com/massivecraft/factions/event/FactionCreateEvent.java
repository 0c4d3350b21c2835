// Stand-in for FactionsUUID's com.massivecraft.factions.event.FactionCreateEvent.
package com.massivecraft.factions.event;

import com.massivecraft.factions.Faction;

import org.bukkit.event.Event;

/**
 * Unlike a Bukkit event, this declares no getHandlers or HandlerList.
 */
public class FactionCreateEvent extends Event {
	private final Faction faction;

	public FactionCreateEvent(Faction faction) {
		this.faction = faction;
	}

	public Faction getFaction() {
		return faction;
	}
}

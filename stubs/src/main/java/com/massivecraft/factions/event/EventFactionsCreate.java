// Stand-in for MassiveCraft Factions' com.massivecraft.factions.event.EventFactionsCreate.
package com.massivecraft.factions.event;

import org.bukkit.event.Event;

/**
 * Unlike a Bukkit event, this has no getHandlers or HandlerList.
 */
public class EventFactionsCreate extends Event {
	private final String factionId;

	public EventFactionsCreate(String factionId) {
		this.factionId = factionId;
	}

	public String getFactionId() {
		return factionId;
	}
}

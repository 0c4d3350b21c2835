// Stand-in for MassiveCraft Factions' com.massivecraft.factions.event.EventFactionsDisband.
package com.massivecraft.factions.event;

import org.bukkit.event.Event;

/**
 * Unlike a Bukkit event, this has no getHandlers or HandlerList.
 */
public class EventFactionsDisband extends Event {
	private final String factionId;

	public EventFactionsDisband(String factionId) {
		this.factionId = factionId;
	}

	public String getFactionId() {
		return factionId;
	}
}

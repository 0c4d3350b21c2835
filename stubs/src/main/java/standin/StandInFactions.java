// Stand-in for the Factions plug-in, MassiveCraft's (beside MassiveCore) or FactionsUUID: keeps who is in
// which faction with which role, takes "/f create|join|role|disband", and fires the create and disband
// events. A faction's id, counted from 1, is the key of the bank.
package standin;

import java.util.HashMap;
import java.util.Map;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Rel;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;
import com.massivecraft.factions.event.EventFactionsCreate;
import com.massivecraft.factions.event.EventFactionsDisband;
import com.massivecraft.factions.event.FactionCreateEvent;
import com.massivecraft.factions.event.FactionDisbandEvent;
import com.massivecraft.factions.struct.Role;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class StandInFactions extends FPlayers implements Plugin {
	private final StandInServer server;
	/** MassiveCraft's API when true, FactionsUUID's when false. */
	private final boolean massive;
	/** Faction name to the faction: MassiveCraft's Faction or FactionsUUID's Team. */
	private final Map<String, Object> factions = new HashMap<String, Object>();
	private final Map<Player, Member> members = new HashMap<Player, Member>();
	private int lastId;

	StandInFactions(StandInServer server, boolean massive) {
		this.server = server;
		this.massive = massive;
		instance = this;
	}

	@Override
	public FPlayer getByPlayer(Player player) {
		if (!members.containsKey(player)) {
			members.put(player, new Member());
		}
		return members.get(player);
	}

	/** Runs a Factions command; false when it is none that this stand-in knows. */
	boolean command(Player player, String[] args) {
		if (args.length < 2 || !(args[0].equalsIgnoreCase("/f") || args[0].equalsIgnoreCase("/factions"))) {
			return false;
		}
		String verb = args[1].toLowerCase();
		if (verb.equals("create") && args.length == 3 && !factions.containsKey(args[2])) {
			String id = String.valueOf(++lastId);
			factions.put(args[2], massive ? new Faction(id, args[2]) : new Team(id, args[2]));
			join(player, args[2], massive ? "LEADER" : "ADMIN");
			server.callEvent(massive ? new EventFactionsCreate(id) : new FactionCreateEvent((Team) factions.get(args[2])));
		} else if (verb.equals("join") && args.length == 3 && factions.containsKey(args[2])) {
			join(player, args[2], massive ? "MEMBER" : "NORMAL");
		} else if (verb.equals("role") && args.length == 4) {
			try {
				setRole(server.player(args[2]), args[3].toUpperCase());
			} catch (IllegalArgumentException e) {
				return false;
			}
		} else if (verb.equals("disband") && args.length == 2 && factionOf(player) != null) {
			Object faction = factionOf(player);
			server.callEvent(massive ? new EventFactionsDisband(((Faction) faction).getId()) : new FactionDisbandEvent((Team) faction));
			factions.values().remove(faction);
			for (Player member : server.players()) {
				if (factionOf(member) == faction) {
					join(member, null, null);
				}
			}
		} else {
			return false;
		}
		return true;
	}

	private Object factionOf(Player player) {
		return massive ? MPlayer.get(player).getFaction() : getByPlayer(player).getFaction();
	}

	/** Puts the player in the named faction with the named role; null for both leaves it. */
	private void join(Player player, String name, String role) {
		Object faction = name == null ? null : factions.get(name);
		if (massive) {
			MPlayer.get(player).setFaction((Faction) faction);
		} else {
			((Member) getByPlayer(player)).faction = (Team) faction;
		}
		setRole(player, role);
	}

	/** Sets the role of that name, of MassiveCraft's Rel or FactionsUUID's Role; null clears it. */
	private void setRole(Player player, String role) {
		if (massive) {
			MPlayer.get(player).setRole(role == null ? null : Rel.valueOf(role));
		} else {
			((Member) getByPlayer(player)).role = role == null ? null : Role.valueOf(role);
		}
	}

	/** A FactionsUUID faction. */
	private static class Team implements com.massivecraft.factions.Faction {
		private final String id;
		private final String tag;

		Team(String id, String tag) {
			this.id = id;
			this.tag = tag;
		}

		@Override
		public String getId() {
			return id;
		}

		@Override
		public String getTag() {
			return tag;
		}
	}

	/** A FactionsUUID player. */
	private static class Member implements FPlayer {
		private Team faction;
		private Role role;

		@Override
		public boolean hasFaction() {
			return faction != null;
		}

		@Override
		public String getFactionId() {
			return faction.getId();
		}

		@Override
		public com.massivecraft.factions.Faction getFaction() {
			return faction;
		}

		@Override
		public Role getRole() {
			return role;
		}
	}
}

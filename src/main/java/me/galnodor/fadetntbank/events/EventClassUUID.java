/*
 * Listener for the FactionsUUID build that does the same job as the MassiveCore listener through
 * FPlayer and FactionsUUID events. Faction create and disband events add a zero balance or remove
 * the entry in Core.Tntbank. onPlayerCommand intercepts "/f tnt" and "/factions tnt" and cancels
 * them so Factions does not see them. It ensures a balance entry exists, then routes on word
 * count: balance display, syntax and help text, or withdraw and deposit calls into
 * CommandHandlerUUID.
 */
package me.galnodor.fadetntbank.events;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.event.FactionCreateEvent;
import com.massivecraft.factions.event.FactionDisbandEvent;
import com.massivecraft.factions.struct.Role;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import me.galnodor.fadetntbank.commandhandler.CommandHandlerUUID;
import me.galnodor.fadetntbank.core.Core;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class EventClassUUID implements Listener {
	
	/**
	 * Formats balances with grouping separators, for example 1500000 as 1,500,000.
	 */
	private static NumberFormat nf = new DecimalFormat("#,###");
	
    /**
     * Matched against the first word after lowercasing, so capitalised forms of both aliases are
     * caught.
     */
    private static final Set<String> facsCommands = Arrays
            .asList("/f", "/factions")
            .stream()
            .collect(Collectors.toSet());
    
    @EventHandler
    public void onFactionCreate(FactionCreateEvent e) {
    	// Seeds the new faction with zero so balance lookups and the transfer methods always find
    	// a value.
    	Core.Tntbank.put(e.getFaction().getId(), 0);
    }
    
    @EventHandler
    public void onFactionDisband(FactionDisbandEvent e) {
    	Core.Tntbank.remove(e.getFaction().getId());
    }
    
    @SuppressWarnings("deprecation")
	@EventHandler
    public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
    		
        // Words are split on single spaces, so extra spaces add empty entries and can push a valid
        // command into another length branch.
        String[] args = event.getMessage().split(" ");
        
        if(facsCommands.contains(args[0].toLowerCase()) && args.length > 1 && args[1].equalsIgnoreCase("tnt")) {
        	
        	event.setCancelled(true);
        	
        	FPlayer fPlayer = FPlayers.getInstance().getByPlayer(event.getPlayer());
        	
        	if(fPlayer.hasFaction()) {
        		
        		// Guards the later unboxing in the display line and in CommandHandlerUUID by
        		// inserting zero for a faction missing from the map.
        		if(!Core.Tntbank.containsKey(fPlayer.getFactionId())) {
        			Core.Tntbank.put(fPlayer.getFactionId(), 0);
        			System.out.println("TNTBANK | Caused by saving failure or late upload!");
            	}
        		
        		if(args.length == 2) {
        			String display = Core.config.getString("Messages.AmountDisplay");
        			display = display.replace("{factionname}", fPlayer.getFaction().getTag());
        			display = display.replace("{amount}", nf.format(Core.Tntbank.get(fPlayer.getFactionId())));
        			event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', display));
        		}
        		
        		if(args.length == 3) {
        			if(args[2].equalsIgnoreCase("withdraw")) {
        				event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', Core.config.getString("Messages.ProperSyntaxWithdraw")));
        			}else if(args[2].equalsIgnoreCase("deposit")) {
        				event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', Core.config.getString("Messages.ProperSyntaxDeposit")));
        			}else if(args[2].equalsIgnoreCase("help")) {
        				List<String> helpmsg = Core.config.getStringList("Messages.HelpMsg");
        				helpmsg.forEach(msg -> event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', msg)));
        			}else {
        				event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', Core.config.getString("Messages.NoCommandCheckHelp")));
    				}
        		}
        		
        		if(args.length == 4) {
        			if(args[2].equalsIgnoreCase("withdraw")) {
        				// Withdrawal is limited to the MODERATOR, COLEADER and ADMIN roles, while
        				// any member may deposit.
        				if(fPlayer.getRole() == Role.MODERATOR || fPlayer.getRole() == Role.COLEADER || fPlayer.getRole() == Role.ADMIN) {
        					if(isStringInt(args[3])) {
        						CommandHandlerUUID.WithdrawTNT(event.getPlayer(), args[3]);
        					}else {
        						event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', Core.config.getString("Messages.InvalidAmount")));
        					}
        				}else {
        					event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', Core.config.getString("Messages.MinumumFactionRank")));
        				}
        			}else if(args[2].equalsIgnoreCase("deposit")) {
        				// "all" is checked only after the numeric parse fails. Non-positive
        				// numbers still go to DepositTNT, which replies with InvalidAmount.
        				if(isStringInt(args[3])) {
            				CommandHandlerUUID.DepositTNT(event.getPlayer(), args[3]);
            			}else if(args[3].equalsIgnoreCase("all")){
            				CommandHandlerUUID.DepositAll(event.getPlayer());
            			}else {
            				event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', Core.config.getString("Messages.InvalidAmount")));
            			}
        			}else {
        				event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', Core.config.getString("Messages.NoCommandCheckHelp")));
        			}
        		}
        		
        		if(args.length > 4) {
        			event.getPlayer().sendMessage("Unknown command. Type \"/help\" for help.");
        		}
        	}else {
        		event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', Core.config.getString("Messages.NoFactionMsg")));
        	}
    	}
    }
    
    /**
     * Uses parsing as the test, so only strings Integer.parseInt accepts return true, which
     * includes signed values but excludes anything beyond the int range.
     */
    public boolean isStringInt(String s) {
    	try {
    		Integer.parseInt(s);
    		return true;
    	}catch(NumberFormatException ex) {
    		return false;
		}
    }

}

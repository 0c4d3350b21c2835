/*
 * Listener for the MassiveCore Factions build that keeps Core.Tntbank in step with faction
 * creation and disbanding, and handles the tnt subcommand of /f and /factions. onPlayerCommand
 * splits the raw message on spaces and cancels the event so normal command processing does not
 * also run. It makes sure the player's faction has a balance entry, then branches on the word
 * count. Two words show the balance, three give syntax or help text, four dispatch to
 * CommandHandler, and more report an unknown command.
 */
package me.galnodor.fadetntbank.events;

import com.massivecraft.factions.Rel;
import com.massivecraft.factions.entity.MPlayer;
import com.massivecraft.factions.event.EventFactionsCreate;
import com.massivecraft.factions.event.EventFactionsDisband;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import me.galnodor.fadetntbank.commandhandler.CommandHandler;
import me.galnodor.fadetntbank.core.Core;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class EventClass implements Listener {
	
	/**
	 * Groups thousands, so a balance of 12345 is shown as 12,345.
	 */
	private static NumberFormat nf = new DecimalFormat("#,###");
	
    /**
     * Compared against the lowercased first word, so /F and /FACTIONS also match.
     */
    private static final Set<String> facsCommands = Arrays
            .asList("/f", "/factions")
            .stream()
            .collect(Collectors.toSet());
    
    @EventHandler
    public void onFactionCreate(EventFactionsCreate e) {
    	// New factions start at zero, so later lookups find an entry to unbox.
    	Core.Tntbank.put(e.getFactionId(), 0);
    }
    
    @EventHandler
    public void onFactionDisband(EventFactionsDisband e) {
    	Core.Tntbank.remove(e.getFactionId());
    }
    
    @SuppressWarnings("deprecation")
	@EventHandler
    public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
    		
        // Splitting on a single space means doubled spaces produce empty words, which change both
        // the word count and the word positions.
        String[] args = event.getMessage().split(" ");
        
        if(facsCommands.contains(args[0].toLowerCase()) && args.length > 1 && args[1].equalsIgnoreCase("tnt")) {
        	
        	event.setCancelled(true);
        	
        	if(MPlayer.get(event.getPlayer()).hasFaction()) {
        		
        		// CommandHandler unboxes this entry, so a missing one is created at zero before
        		// any branch runs.
        		if(!Core.Tntbank.containsKey(MPlayer.get(event.getPlayer()).getFaction().getId())) {
        			Core.Tntbank.put(MPlayer.get(event.getPlayer()).getFaction().getId(), 0);
        			System.out.println("TNTBANK | Caused by saving failure or late upload!");
            	}
        		
        		if(args.length == 2) {
        			String display = Core.config.getString("Messages.AmountDisplay");
        			display = display.replace("{factionname}", MPlayer.get(event.getPlayer()).getFactionName());
        			display = display.replace("{amount}", nf.format(Core.Tntbank.get(MPlayer.get(event.getPlayer()).getFaction().getId())));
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
        				// Only officers or the faction leader may withdraw; depositing has no rank
        				// check.
        				if(MPlayer.get(event.getPlayer()).getRole() == Rel.OFFICER || MPlayer.get(event.getPlayer()) == MPlayer.get(event.getPlayer()).getFaction().getLeader()) {
        					if(isStringInt(args[3])) {
        						CommandHandler.WithdrawTNT(event.getPlayer(), args[3]);
        					}else {
        						event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', Core.config.getString("Messages.InvalidAmount")));
        					}
        				}else {
        					event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', Core.config.getString("Messages.MinumumFactionRank")));
        				}
        			}else if(args[2].equalsIgnoreCase("deposit")) {
        				// The numeric check comes first, so "all" is reached only when the
        				// argument does not parse. Negative numbers pass here and are then
        				// answered with InvalidAmount by the handler.
        				if(isStringInt(args[3])) {
            				CommandHandler.DepositTNT(event.getPlayer(), args[3]);
            			}else if(args[3].equalsIgnoreCase("all")){
            				CommandHandler.DepositAll(event.getPlayer());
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
     * Returns true only when Integer.parseInt succeeds, so text and values outside the int range,
     * such as 3000000000, give false.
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

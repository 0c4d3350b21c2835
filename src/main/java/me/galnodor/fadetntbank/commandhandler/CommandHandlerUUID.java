/*
 * Moves TNT between a player's inventory and their faction's balance in Core.Tntbank for the
 * FactionsUUID build, resolving the faction through FPlayers instead of MPlayer. EventClassUUID
 * validates the command and calls one of the three transfer methods. Each transfer counts how many
 * 64-item stacks it moved, applies that count to the faction's map entry, and reports it through a
 * configured message whose {amount} placeholder is replaced. The entry is unboxed, so it must
 * exist beforehand; the listener inserts a zero entry when it is missing.
 */
package me.galnodor.fadetntbank.commandhandler;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;

import me.galnodor.fadetntbank.core.Core;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CommandHandlerUUID {

	/**
	 * Adds one stack per unit until the request is met or firstEmpty returns -1, and subtracts
	 * only the stacks given. Example: balance 6, request 6, two free slots gives count 2 and a
	 * remaining balance of 4. A FullInventory message is sent when the loop stops early.
	 */
	public static void WithdrawTNT(Player player, String amount) {
		FPlayer fPlayer = FPlayers.getInstance().getByPlayer(player);
		int count = 0;
		int requested = Integer.parseInt(amount);
		int camount = Core.Tntbank.get(fPlayer.getFaction().getId());
		
        // Non-positive amounts get InvalidAmount, and amounts above the balance get
        // WithdrawTooMuch; in both cases nothing is moved.
        if(Integer.parseInt(amount) > 0) {
        	if(Integer.parseInt(amount) <= camount) {
            	
                for(int i = 0; i < requested; i++){
                    if(player.getInventory().firstEmpty() == -1){
                    	player.sendMessage(ChatColor.translateAlternateColorCodes('&', Core.config.getString("Messages.FullInventory")));
                        break;
                    }
            		
                    player.getInventory().addItem(CreateItemStackTNT());
                    count++;
                }
                
                int namount = (camount - count);
                
                Core.Tntbank.put(fPlayer.getFaction().getId(), namount);
                
                String WithdrawSuccess = Core.config.getString("Messages.WithdrawSuccess");
                WithdrawSuccess = WithdrawSuccess.replace("{amount}", Integer.toString(count));
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', WithdrawSuccess));
                
				return;
			}
			
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', Core.config.getString("Messages.WithdrawTooMuch")));
		}else{
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', Core.config.getString("Messages.InvalidAmount")));
		}

	}

	/**
	 * Deposits up to amount stacks, ending early once no matching stack is left, and adds the
	 * count to the balance. Example: asking for 10 while holding 4 full stacks deposits 4.
	 */
	public static void DepositTNT(Player player, String amount) {
		FPlayer fPlayer = FPlayers.getInstance().getByPlayer(player);
		// One less than the requested amount, so "i <= lastIndex" below allows at most amount removals.
		int lastIndex = Integer.parseInt(amount) - 1;
        Inventory inv = player.getInventory();
        int count = 0;
        
        if(Integer.parseInt(amount) > 0) {
            // contains(ItemStack) requires an exact 64-item match, so partial TNT stacks alone
            // lead to NoTNTInInventory.
            if (inv.contains(CreateItemStackTNT())) {
            	
                for (int i = 0; (i <= lastIndex) &&
                     inv.contains(CreateItemStackTNT()); i++) {
                	
                    inv.removeItem(CreateItemStackTNT());
                    count++;
                }
        		int oamount = Core.Tntbank.get(fPlayer.getFaction().getId());
        		int namount = (oamount + count);
        		
        		Core.Tntbank.put(fPlayer.getFaction().getId(), namount);
        		
        		String DepositSuccess = Core.config.getString("Messages.DepositSuccess");
        		DepositSuccess = DepositSuccess.replace("{amount}", Integer.toString(count));
        		player.sendMessage(ChatColor.translateAlternateColorCodes('&', DepositSuccess));
        		
				return;
            }
            
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', Core.config.getString("Messages.NoTNTInInventory")));

            return;
        }
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', Core.config.getString("Messages.InvalidAmount")));
		
	}

	public static void DepositAll(Player player) {
		FPlayer fPlayer = FPlayers.getInstance().getByPlayer(player);
        Inventory inv = player.getInventory();
        int count = 0;
        
        if (inv.contains(CreateItemStackTNT())) {
        	
            // Bounded at 36 iterations, capping a single deposit at 36 stacks; the inner contains
            // check makes the extra iterations no-ops.
            for (int i = 0; i < 36; i++) {
                if (inv.contains(CreateItemStackTNT())) {
                	
                    inv.removeItem(CreateItemStackTNT());
                    count++;
                }
            }
            
    		int oamount = Core.Tntbank.get(fPlayer.getFaction().getId());
    		int namount = (oamount + count);
    		
    		Core.Tntbank.put(fPlayer.getFaction().getId(), namount);
    		
    		String DepositSuccess = Core.config.getString("Messages.DepositSuccess");
    		DepositSuccess = DepositSuccess.replace("{amount}", Integer.toString(count));
    		player.sendMessage(ChatColor.translateAlternateColorCodes('&', DepositSuccess));
    		
			return;
        }
        
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', Core.config.getString("Messages.NoTNTInInventory")));
		
	}

    /**
     * A full 64-item TNT stack is one unit of balance, shared by every check, add and removal
     * above.
     */
    public static ItemStack CreateItemStackTNT() {
        
        return new ItemStack(Material.TNT,64);
    }

}

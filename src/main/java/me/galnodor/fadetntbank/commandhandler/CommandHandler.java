/*
 * Moves TNT between a player's inventory and their faction's balance in the shared Core.Tntbank
 * map, which is keyed by faction id, for the MassiveCore Factions build. The listener parses the
 * command and calls WithdrawTNT, DepositTNT or DepositAll. Each of these reads the faction's
 * balance, moves items one 64-item stack per unit, and writes the new balance back. It then sends
 * a configured message with {amount} replaced by the number of stacks actually moved. Balances are
 * unboxed from the map, so the faction's entry must already exist; the listener creates it before
 * calling.
 */
package me.galnodor.fadetntbank.commandhandler;

import com.massivecraft.factions.entity.MPlayer;

import me.galnodor.fadetntbank.core.Core;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CommandHandler {

	/**
	 * Hands out up to the requested number of stacks, stopping early once the inventory reports no
	 * empty slot, and debits only what was given. Example: balance 10, request 4, room for 2
	 * stacks gives count 2, a new balance of 8, and a message showing 2. The caller has already
	 * checked that the amount string parses.
	 */
	public static void WithdrawTNT(Player player, String amount) {
		int count = 0;
		int requested = Integer.parseInt(amount);
		int camount = Core.Tntbank.get(MPlayer.get(player).getFaction().getId());
		
        // Zero or negative requests get InvalidAmount, and requests above the balance get
        // WithdrawTooMuch; neither changes the balance.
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
                
                Core.Tntbank.put(MPlayer.get(player).getFaction().getId(), namount);
                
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
	 * Removes up to amount stacks and credits the number removed. Example: a request of 5 with 3
	 * matching stacks gives count 3 and raises the balance by 3.
	 */
	public static void DepositTNT(Player player, String amount) {
		// lastIndex is amount minus one, so the "i <= lastIndex" loop below runs at most amount times.
		int lastIndex = Integer.parseInt(amount) - 1;
        Inventory inv = player.getInventory();
        int count = 0;
        
        if(Integer.parseInt(amount) > 0) {
            // Inventory.contains(ItemStack) matches both type and amount, so this needs a full 64
            // stack rather than any TNT, while removeItem then takes 64 TNT items wherever they
            // sit.
            if (inv.contains(CreateItemStackTNT())) {
            	
                for (int i = 0; (i <= lastIndex) &&
                     inv.contains(CreateItemStackTNT()); i++) {
                	
                    inv.removeItem(CreateItemStackTNT());
                    count++;
                }
        		int oamount = Core.Tntbank.get(MPlayer.get(player).getFaction().getId());
        		int namount = (oamount + count);
        		
        		Core.Tntbank.put(MPlayer.get(player).getFaction().getId(), namount);
        		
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

	/**
	 * Fixed at 36 passes, so at most 36 stacks are deposited; contains is rechecked on each pass,
	 * so passes after the last stack do nothing.
	 */
	public static void DepositAll(Player player) {
        Inventory inv = player.getInventory();
        int count = 0;
        
        if (inv.contains(CreateItemStackTNT())) {
        	
            for (int i = 0; i < 36; i++) {
                if (inv.contains(CreateItemStackTNT())) {
                	
                    inv.removeItem(CreateItemStackTNT());
                    count++;
                }
            }
            
    		int oamount = Core.Tntbank.get(MPlayer.get(player).getFaction().getId());
    		int namount = (oamount + count);
    		
    		Core.Tntbank.put(MPlayer.get(player).getFaction().getId(), namount);
    		
    		String DepositSuccess = Core.config.getString("Messages.DepositSuccess");
    		DepositSuccess = DepositSuccess.replace("{amount}", Integer.toString(count));
    		player.sendMessage(ChatColor.translateAlternateColorCodes('&', DepositSuccess));
    		
			return;
        }
        
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', Core.config.getString("Messages.NoTNTInInventory")));
		
	}

    /**
     * One bank unit, used for the contains checks and for adding and removing items, which is why
     * balances count stacks rather than single items.
     */
    public static ItemStack CreateItemStackTNT() {
        
        return new ItemStack(Material.TNT,64);
    }

}

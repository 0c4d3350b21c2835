// Stand-in for Bukkit's org.bukkit.inventory.Inventory: the members the plug-in calls.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
	/** The first empty slot, or -1 when every slot holds something. */
	int firstEmpty();

	/** Fills matching partial stacks, then empty slots; returns what did not fit, by argument index. */
	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	/** Takes each amount from any matching stacks; returns what was not found, by argument index. */
	HashMap<Integer, ItemStack> removeItem(ItemStack... items);

	/** True when one stack matches both the type and the amount. */
	boolean contains(ItemStack item);
}

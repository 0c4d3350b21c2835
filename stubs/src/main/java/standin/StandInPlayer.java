// Stand-in for a player on the server: a name, 36 inventory slots, and messages printed as "[name] text".
package standin;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer implements Player, PlayerInventory {
	/**
	 * Every type stacks to 64 here, while Bukkit takes the cap from the material and the
	 * inventory.
	 */
	private static final int MAX_STACK = 64;
	private final String name;
	private final ItemStack[] slots = new ItemStack[36];

	StandInPlayer(String name) {
		this.name = name;
	}

	@Override
	public PlayerInventory getInventory() {
		return this;
	}

	@Override
	public void sendMessage(String message) {
		// Goes to standard output, where the test captures it, whereas Bukkit delivers it to the
		// player's client.
		System.out.println("[" + name + "] " + message);
	}

	@Override
	public int firstEmpty() {
		for (int slot = 0; slot < slots.length; slot++) {
			if (slots[slot] == null) {
				return slot;
			}
		}
		return -1;
	}

	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			int amount = items[i].getAmount();
			// Partial stacks of the same type first, then empty slots.
			for (int pass = 0; pass < 2; pass++) {
				for (int slot = 0; slot < slots.length && amount > 0; slot++) {
					if (pass == 0 ? slots[slot] != null && slots[slot].getType() == items[i].getType() : slots[slot] == null) {
						if (slots[slot] == null) {
							slots[slot] = new ItemStack(items[i].getType(), 0);
						}
						int put = Math.min(amount, MAX_STACK - slots[slot].getAmount());
						slots[slot].setAmount(slots[slot].getAmount() + put);
						amount -= put;
					}
				}
			}
			if (amount > 0) {
				left.put(i, new ItemStack(items[i].getType(), amount));
			}
		}
		return left;
	}

	@Override
	public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			int amount = items[i].getAmount();
			for (int slot = 0; slot < slots.length && amount > 0; slot++) {
				if (slots[slot] != null && slots[slot].getType() == items[i].getType()) {
					int take = Math.min(amount, slots[slot].getAmount());
					slots[slot].setAmount(slots[slot].getAmount() - take);
					amount -= take;
					if (slots[slot].getAmount() == 0) {
						slots[slot] = null;
					}
				}
			}
			if (amount > 0) {
				left.put(i, new ItemStack(items[i].getType(), amount));
			}
		}
		return left;
	}

	@Override
	public boolean contains(ItemStack item) {
		for (ItemStack stack : slots) {
			if (stack != null && stack.getType() == item.getType() && stack.getAmount() == item.getAmount()) {
				return true;
			}
		}
		return false;
	}

	/** The non-empty slots, as "slot: TYPE xAMOUNT". */
	@Override
	public String toString() {
		// Lists the held slots, which Bukkit's player toString does not.
		StringBuilder out = new StringBuilder(name + " holds");
		for (int slot = 0; slot < slots.length; slot++) {
			if (slots[slot] != null) {
				out.append(' ').append(slot).append(": ").append(slots[slot]).append(';');
			}
		}
		return out.toString();
	}
}

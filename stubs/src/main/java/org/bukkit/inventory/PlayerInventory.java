// Stand-in (stubs/) of the Paper API: a player's 36 slots; the main hand holds slot 0, and the item
// it returns is the one in the slot, so changes to it stay.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super(36);
    }

    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(0);
        return item == null || item.isEmpty() ? new ItemStack(Material.AIR) : item;
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(0, item);
    }
}

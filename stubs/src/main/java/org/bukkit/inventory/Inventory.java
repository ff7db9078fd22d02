// Stand-in (stubs/) of the Paper API: numbered slots of items; addItem fills the first empty slots.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {

    private final ItemStack[] contents;

    public Inventory(int size) {
        this.contents = new ItemStack[size];
    }

    /** Returns what did not fit, by its index among the items given. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            // Bukkit tops up similar stacks first; here only empty slots fill.
            int slot = firstEmpty();
            if (slot < 0) {
                leftOver.put(i, items[i]);
            } else {
                contents[slot] = items[i].clone();
            }
        }
        return leftOver;
    }

    public int firstEmpty() {
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] == null || contents[slot].isEmpty()) {
                return slot;
            }
        }
        return -1;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }
}

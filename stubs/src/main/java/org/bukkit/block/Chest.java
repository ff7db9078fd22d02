// Stand-in (stubs/) of the Paper API: a chest block's state, with the block's own inventory.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {

    private final Inventory inventory;

    public Chest(Block block, Inventory inventory) {
        super(block);
        this.inventory = inventory;
    }

    public Inventory getInventory() {
        return inventory;
    }
}

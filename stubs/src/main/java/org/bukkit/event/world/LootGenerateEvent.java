// Stand-in (stubs/) of the Paper API: a container's loot is rolled from a loot table.
package org.bukkit.event.world;

import java.util.List;

import org.bukkit.World;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
import org.bukkit.loot.LootTable;

public class LootGenerateEvent extends Event {

    private final World world;
    private final LootTable lootTable;
    private final List<ItemStack> loot;

    public LootGenerateEvent(World world, LootTable lootTable, List<ItemStack> loot) {
        this.world = world;
        this.lootTable = lootTable;
        this.loot = loot;
    }

    public World getWorld() {
        return world;
    }

    public LootTable getLootTable() {
        return lootTable;
    }

    public List<ItemStack> getLoot() {
        return loot;
    }
}

/*
 * Adds extra items to the loot being generated for a container when its loot table is one of a few
 * vanilla tables. matchTable maps the event's table key to a LootTables constant. A null or
 * unmatched table leaves the loot untouched. Counts are random within fixed ranges.
 */
package com.calrano.plugin.structures;

import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.LootGenerateEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.loot.LootTables;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Dodaje ekstra loot u odredjene vanilla sanduke: iron/diamond u village
 * kovacnicama, XP bottle u stronghold-u, gold u bastion-u i echo shard
 * u ancient city-ju.
 */
public class LootBoostListener implements Listener {

    private final JavaPlugin plugin;
    private final Random random = new Random();

    public LootBoostListener(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onLootGenerate(LootGenerateEvent event) {
        // The null check runs first because matchTable reads the event's loot table key.
        LootTables table = event.getLootTable() == null ? null : matchTable(event);
        if (table == null) return;
        List<ItemStack> loot = event.getLoot();

        switch (table) {
            case VILLAGE_WEAPONSMITH, VILLAGE_ARMORER, VILLAGE_TOOLSMITH -> {
                // Boost za ingote
                loot.add(new ItemStack(Material.IRON_INGOT, 2 + random.nextInt(4)));
                // One chance in five of an extra diamond.
                if (random.nextInt(5) == 0) loot.add(new ItemStack(Material.DIAMOND, 1));
            }
            case STRONGHOLD_LIBRARY, STRONGHOLD_CORRIDOR, STRONGHOLD_CROSSING -> {
                // 3 to 7 experience bottles.
                loot.add(new ItemStack(Material.EXPERIENCE_BOTTLE, 3 + random.nextInt(5)));
            }
            case BASTION_TREASURE, BASTION_OTHER -> {
                // 4 to 9 gold ingots.
                loot.add(new ItemStack(Material.GOLD_INGOT, 4 + random.nextInt(6)));
            }
            case ANCIENT_CITY, ANCIENT_CITY_ICE_BOX -> {
                // 1 or 2 echo shards.
                loot.add(new ItemStack(Material.ECHO_SHARD, 1 + random.nextInt(2)));
            }
            // Any other matched vanilla table gets nothing extra.
            default -> {}
        }
    }

    private LootTables matchTable(LootGenerateEvent event) {
        // Linear scan over every constant on each loot event; the first key match wins.
        for (LootTables t : LootTables.values()) {
            if (t.getKey().equals(event.getLootTable().getKey())) return t;
        }
        return null;
    }
}

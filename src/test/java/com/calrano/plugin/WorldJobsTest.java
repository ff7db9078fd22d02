/*
 * Covers the world features: villager trades that do not count uses, extra loot added to named
 * chest tables, and castles that appear in newly generated regions. Loot tests roll a table 200
 * times and compare the set of amounts seen, which fails if any expected amount never comes up.
 * Castle tests load all 16 chunks of a 4x4-chunk region and advance the scheduler. They count
 * non-player entities as guards and read the used regions from castle_regions.yml.
 */
package com.calrano.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Biome;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;
import org.bukkit.loot.LootTables;
import org.junit.jupiter.api.Test;

class WorldJobsTest extends PluginTestBase {

    @Test
    void villagerTradesStayUnusedWhileInfiniteTradesIsOn() {
        // The offer starts at 0 uses. With infinite trades on, a trade leaves it at 0; with the
        // option off, the trade counts and it becomes 1.
        MerchantRecipe offer = new MerchantRecipe(new ItemStack(Material.EMERALD), 12);
        server.trade(player, offer);
        assertEquals(0, offer.getUses());
        plugin.getConfig().set("villagers.infinite-trades", false);
        server.trade(player, offer);
        assertEquals(1, offer.getUses());
    }

    /** The amounts of the one material that 200 rolls of a table added, each roll adding only that. */
    private Set<Integer> rolledAmounts(LootTables table, Material material) {
        Set<Integer> amounts = new HashSet<>();
        for (int roll = 0; roll < 200; roll++) {
            List<ItemStack> loot = server.generateLoot(table);
            // Each roll must give exactly one stack of the material, so the table is expected to
            // yield only the boost.
            assertEquals(material, loot.get(0).getType());
            assertEquals(1, loot.size());
            amounts.add(loot.get(0).getAmount());
        }
        return amounts;
    }

    @Test
    void lootBoostAddsToTheNamedChests() {
        int diamonds = 0;
        Set<Integer> iron = new HashSet<>();
        for (int roll = 0; roll < 200; roll++) {
            // The rolls cycle through the three village smith tables. Each roll must give iron
            // first, 2 to 5 of it, and sometimes a diamond as a second stack.
            List<ItemStack> loot = server.generateLoot(List.of(LootTables.VILLAGE_WEAPONSMITH,
                    LootTables.VILLAGE_ARMORER, LootTables.VILLAGE_TOOLSMITH).get(roll % 3));
            assertEquals(Material.IRON_INGOT, loot.get(0).getType());
            iron.add(loot.get(0).getAmount());
            if (loot.size() == 2) {
                assertEquals(Material.DIAMOND, loot.get(1).getType());
                diamonds++;
            }
        }
        assertEquals(Set.of(2, 3, 4, 5), iron);
        // Diamonds must appear in some rolls but not all, so they are random rather than fixed.
        assertTrue(diamonds > 0 && diamonds < 200);
        assertEquals(Set.of(3, 4, 5, 6, 7), rolledAmounts(LootTables.STRONGHOLD_CORRIDOR, Material.EXPERIENCE_BOTTLE));
        assertEquals(Set.of(4, 5, 6, 7, 8, 9), rolledAmounts(LootTables.BASTION_OTHER, Material.GOLD_INGOT));
        assertEquals(Set.of(1, 2), rolledAmounts(LootTables.ANCIENT_CITY_ICE_BOX, Material.ECHO_SHARD));

        // Tables outside the boosted list, an unknown key and null all give no loot.
        assertTrue(server.generateLoot(LootTables.SIMPLE_DUNGEON).isEmpty());
        assertTrue(server.generateLoot(() -> NamespacedKey.minecraft("chests/custom")).isEmpty());
        assertTrue(server.generateLoot(null).isEmpty());
    }

    /** Generates the 16 chunks of a region, with regions of 4x4 chunks. */
    private void generateRegion(int regionX, int regionZ) {
        // Spacing 4 makes a region 4x4 chunks. Chunk i goes to x = regionX*4 + i/4 and z =
        // regionZ*4 + i%4, so i 6 in region 1,0 is chunk 5,2.
        plugin.getConfig().set("structures.castle.natural-spawn.spacing-chunks", 4);
        IntStream.range(0, 16).forEach(i -> world.loadChunk(regionX * 4 + i / 4, regionZ * 4 + i % 4));
    }

    private long guards() {
        // Every entity but the player counts, so any other spawned entity would be counted as a
        // guard.
        return world.getEntities().stream().filter(e -> e != player).count();
    }

    private List<String> usedRegions() {
        return YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "castle_regions.yml"))
                .getStringList("used-regions");
    }

    @Test
    void aCastleGrowsOnceInEachRegionAfterTheDelay() throws Exception {
        generateRegion(0, 0);
        // 39 ticks give nothing and the 40th builds the castle, so the delay here is 40 ticks.
        server.getScheduler().tick(39);
        assertEquals(0, guards());
        server.getScheduler().tick(1);
        assertEquals(15, guards());
        assertEquals(List.of("world:0:0"), usedRegions());
        assertTrue(log.get(1).startsWith("Castle se prirodno pojavio u svetu 'world' na ("));

        // After a restart the region is still listed as used, so generating it again spawns
        // nothing.
        start(Biome.PLAINS);
        generateRegion(0, 0);
        server.getScheduler().tick(40);
        assertEquals(0, guards());
    }

    @Test
    void noCastleWhenDisabledOnReloadedChunksInWaterOrOffBiome() throws Exception {
        // Chunks generated while the feature is off start no castle, even when they are loaded
        // again after it is turned back on.
        plugin.getConfig().set("structures.castle.natural-spawn.enabled", false);
        generateRegion(0, 0);
        plugin.getConfig().set("structures.castle.natural-spawn.enabled", true);
        generateRegion(0, 0);
        // Water at y 64 in the centre of every chunk of region 1,0 (block x 72 to 120, z 8 to 56)
        // stops the castle but still marks the region as used.
        IntStream.range(0, 16).forEach(i -> world.getBlockAt(64 + i / 4 * 16 + 8, 64, i % 4 * 16 + 8).setType(Material.WATER, false));
        generateRegion(1, 0);
        server.getScheduler().tick(40);
        assertEquals(0, guards());
        assertEquals(List.of("world:1:0"), usedRegions());

        // A desert world gives no castle but still records region 0,1, and the entry saved before
        // the restart is kept.
        start(Biome.DESERT);
        generateRegion(0, 1);
        server.getScheduler().tick(40);
        assertEquals(0, guards());
        assertEquals(Set.of("world:1:0", "world:0:1"), Set.copyOf(usedRegions()));
    }
}

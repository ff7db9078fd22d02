/*
 * Drives the /lr command and plugin start-up through the server that PluginTestBase builds for
 * each test. Each test checks the replies that players and the console get, and what each
 * subcommand leaves in the world, the inventory, the recipes and the config. Most tests send a
 * command through reply, which returns only the newest message, so each assertion reads the answer
 * to the command just sent. Expected texts are the plugin's own messages with their § colour
 * codes, so a change in wording must be made here too.
 */
package com.calrano.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calrano.plugin.weapons.WeaponType;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Chest;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

class LRCommandTest extends PluginTestBase {

    /**
     * Returns the newest received message. If the command sent nothing, this is whatever came
     * before it, and on an empty list get(-1) throws IndexOutOfBoundsException.
     */
    private String reply(String command) {
        server.dispatchCommand(player, command);
        return player.getReceived().get(player.getReceived().size() - 1);
    }

    /**
     * Looks up the recipe registered as recipe_<id> and reads its result's meta; a missing recipe
     * gives null from getRecipe, and this call then fails.
     */
    private ItemMeta recipeResultMeta(WeaponType type) {
        return server.getRecipe(key("recipe_" + type.getId())).getResult().getItemMeta();
    }

    @Test
    void enableWritesConfigRegistersRecipesAndLogs() {
        // Enabling must have written the default config into the plugin folder under the temp dir.
        assertTrue(new File(dir.toFile(), "plugins/CalraNo/config.yml").isFile());
        // Every weapon type needs a registered recipe whose result carries its id in the
        // weapon_type tag.
        for (WeaponType type : WeaponType.values()) {
            assertEquals(type.getId(), recipeResultMeta(type).getPersistentDataContainer()
                    .get(key("weapon_type"), PersistentDataType.STRING));
        }
        // The log must hold exactly one message after enabling, so any extra log line during
        // enable breaks this.
        assertEquals(List.of("CalraNo ukljucen! Oruzja, beskonacni trejdovi i Castle su aktivni."), log);
        plugin.onDisable();
        // Index 1 relies on nothing else having been logged between enable and disable.
        assertEquals("CalraNo ugasen.", log.get(1));
    }

    @Test
    void bareLrPrintsUsageAndUnknownSubcommandSaysSo() {
        // Bare /lr prints usage naming the four subcommands, while an unknown subcommand gets a
        // fixed error instead of the usage.
        assertEquals("§eKoriscenje: /lr <give|placestructure|spawncastle|reload>", reply("lr"));
        assertEquals("§cNepoznata podkomanda.", reply("lr fly"));
    }

    @Test
    void giveHandsOutEachWeapon() {
        WeaponType[] types = WeaponType.values();
        for (WeaponType type : types) {
            // Ids are upper-cased to check that give matches them regardless of case. The loop
            // below expects slot i to hold types[i], which holds only while the inventory starts
            // empty and each give fills the next free slot.
            reply("lr give " + type.getId().toUpperCase());
        }
        for (int slot = 0; slot < types.length; slot++) {
            ItemStack item = player.getInventory().getItem(slot);
            ItemMeta meta = item.getItemMeta();
            assertEquals(types[slot].getBaseMaterial(), item.getType());
            assertEquals(types[slot].getId(), meta.getPersistentDataContainer().get(key("weapon_type"), PersistentDataType.STRING));
            assertEquals(types[slot].getDisplayName(), meta.displayName());
            assertEquals(types[slot].getLore(), meta.lore());
            assertEquals(types[slot].getCustomModelData(), meta.getCustomModelData());
        }
        // These fixed slots tie the test to the declaration order of WeaponType: slot 1 must be
        // the weapon with sacrifice charges, which starts at 0, slot 3 the mace and slot 4 the
        // spear.
        assertEquals(0, player.getInventory().getItem(1).getItemMeta().getPersistentDataContainer()
                .get(key("sacrifice_charges"), PersistentDataType.INTEGER));
        ItemMeta mace = player.getInventory().getItem(3).getItemMeta();
        assertEquals(List.of(5, 4, 3, 2, 3), Arrays.stream(new Enchantment[] {Enchantment.DENSITY, Enchantment.BREACH,
                Enchantment.UNBREAKING, Enchantment.FIRE_ASPECT, Enchantment.WIND_BURST}).map(mace::getEnchantLevel).toList());
        // 2.0 is the reach bonus from the default config; the reload test changes the same key to
        // 4.5 and sees it here.
        assertEquals(2.0, player.getInventory().getItem(4).getItemMeta()
                .getAttributeModifiers(Attribute.ENTITY_INTERACTION_RANGE).get(0).getAmount());
        // Index 4 is the fifth message, the reply to the fifth give, so each give must send
        // exactly one message.
        assertEquals("§aDobio si (admin/test primerak, ne racuna se kao 'craftovano'): BAMBOO_SPEAR",
                player.getReceived().get(4));
    }

    @Test
    void giveRejectsUnknownOrMissingIdAndTheConsole() {
        assertEquals("§cNepoznato oruzje: excalibur", reply("lr give excalibur"));
        // With no id, the usage lists the valid weapon ids; only its start is checked.
        assertTrue(reply("lr give").startsWith("§eKoriscenje: /lr give <lifesteal_sword|"));
        // firstEmpty 0 shows that neither rejected give put anything in the inventory.
        assertEquals(0, player.getInventory().firstEmpty());
        server.dispatchCommand(server.getConsoleSender(), "lr give battle_axe");
        assertEquals(List.of("§cSamo igrac moze da koristi /lr give (admin test alat)."), server.getConsoleSender().getReceived());
    }

    @Test
    void placeStructurePlacesTheSavedBlocksAtThePlayer() throws Exception {
        // Structures are read from generated/calrano/structures/<name>.txt in the world folder.
        // Each line is an x y z offset and a material, placed from the player's block: 0 0 0 lands
        // at 10 65 20 and 0 1 0 at 10 66 20.
        Path file = dir.resolve("world/generated/calrano/structures/kula.txt");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "0 0 0 STONE_BRICKS\n0 1 0 LANTERN\n");
        player.teleport(world.getBlockAt(10, 65, 20).getLocation());

        assertEquals("§aStruktura 'kula' postavljena.", reply("lr placestructure kula"));
        assertEquals(Material.STONE_BRICKS, world.getBlockAt(10, 65, 20).getType());
        assertEquals(Material.LANTERN, world.getBlockAt(10, 66, 20).getType());
        // A missing file gives the not-found message, which names the calrano:<name> key to save
        // the structure under.
        assertEquals("§cStruktura 'toranj' nije pronadjena. Sacuvaj je prvo Structure Block-om kao 'calrano:toranj'.",
                reply("lr placestructure toranj"));
        // A name that is no valid key is reported the same way.
        assertTrue(reply("lr placestructure Kula!").startsWith("§cStruktura 'Kula!' nije pronadjena."));
    }

    @Test
    void spawnCastleBuildsGuardsAndFillsChests() {
        assertEquals("§aCastle izgradjen! Glavna sala, kule, strazari i loot su generisani.", reply("lr spawncastle"));

        // Each coordinate below is a fixed point of the built castle: wall blocks, a cleared block
        // with iron bars four above it, and the deepslate and carpet inside. Changing the layout
        // means changing these numbers.
        assertEquals(Material.STONE_BRICKS, world.getBlockAt(10, 66, 26).getType());
        assertEquals(Material.CHISELED_STONE_BRICKS, world.getBlockAt(10, 72, 26).getType());
        assertEquals(Material.AIR, world.getBlockAt(13, 66, 0).getType());
        assertEquals(Material.IRON_BARS, world.getBlockAt(13, 70, 0).getType());
        assertEquals(Material.DEEPSLATE_BRICKS, world.getBlockAt(8, 66, 10).getType());
        assertEquals(Material.RED_CARPET, world.getBlockAt(13, 66, 12).getType());
        // There are four towers, at x and z of 3 or 24. Each needs a lantern at y 82 and a chest
        // at y 66 whose first slot holds iron ingots.
        for (int[] tower : new int[][] {{3, 3}, {3, 24}, {24, 3}, {24, 24}}) {
            assertEquals(Material.LANTERN, world.getBlockAt(tower[0], 82, tower[1]).getType());
            Chest chest = (Chest) world.getBlockAt(tower[0], 66, tower[1]).getState();
            assertEquals(Material.IRON_INGOT, chest.getInventory().getItem(0).getType());
        }
        Chest main = (Chest) world.getBlockAt(13, 66, 17).getState();
        // The main chest's first item must store Looting at level 3.
        assertEquals(3, ((EnchantmentStorageMeta) main.getInventory().getItem(0).getItemMeta())
                .getStoredEnchantLevel(Enchantment.LOOTING));

        // Every entity except the player is cast to LivingEntity, so a non-living entity spawned
        // by the build would make this throw ClassCastException.
        List<LivingEntity> guards = world.getEntities().stream().filter(e -> e != player).map(LivingEntity.class::cast).toList();
        // 15 guards are expected: 3 named Castle Throne Guard wearing diamond helmets, and 12
        // named Castle Guard holding iron swords.
        assertEquals(15, guards.size());
        for (LivingEntity guard : guards) {
            // Each guard carries the castle_guard byte tag set to 1.
            assertEquals((byte) 1, guard.getPersistentDataContainer().get(key("castle_guard"), PersistentDataType.BYTE));
        }
        List<LivingEntity> throne = guards.stream().filter(g -> Objects.equals(g.customName(), Component.text("Castle Throne Guard"))).toList();
        assertEquals(3, throne.size());
        throne.forEach(g -> assertEquals(Material.DIAMOND_HELMET, g.getEquipment().getItem(EquipmentSlot.HEAD).getType()));
        guards.stream().filter(g -> !throne.contains(g)).forEach(g -> {
            assertEquals(Component.text("Castle Guard"), g.customName());
            assertEquals(Material.IRON_SWORD, g.getEquipment().getItem(EquipmentSlot.HAND).getType());
        });
    }

    @Test
    void reloadReadsConfigAgainAndRebuildsRecipes() throws Exception {
        // The new value is saved to the file on disk, so reload must read the file again rather
        // than keep the config held in memory.
        File file = new File(plugin.getDataFolder(), "config.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        config.set("weapons.bamboo-spear-reach-bonus", 4.5);
        config.save(file);

        assertEquals("§aCalraNo config i recepti su ponovo ucitani.", reply("lr reload"));
        // The rebuilt spear recipe's result carries the new reach, which shows that recipes are
        // rebuilt from the reloaded config.
        assertEquals(4.5, recipeResultMeta(WeaponType.BAMBOO_SPEAR).getAttributeModifiers(Attribute.ENTITY_INTERACTION_RANGE).get(0).getAmount());
        // Recipes unrelated to the changed key must still be registered after the rebuild.
        assertNotNull(server.getRecipe(key("recipe_battle_axe")));
    }
}

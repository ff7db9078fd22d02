/*
 * Builds a castle at a given location through the builder, then populates it. It scatters a
 * configurable number of zombie guards on the surface in a ring around the footprint, places
 * guards at the layout's main hall spots, and puts looting books, with a chance of a totem, into
 * the main chest. spawnCastleAt fixes the order: the structure comes first, because guard spots
 * and the chest location are read from the layout it returns. Each guard goes through spawnGuard,
 * which equips iron or diamond gear that always drops and tags the guard in its persistent data.
 * Settings are read from the plugin config on every call, with defaults.
 */
package com.calrano.plugin.structures;

import java.util.Random;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Chest;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Postavlja castle na prosledjenu lokaciju preko CastleBuilder-a, spawnuje
 * zombije-garde (diamond set za glavnu salu, ako je ukljuceno u config-u)
 * i stavlja looting knjige u glavni sanduk.
 */
public class CastleSpawner {

    private final JavaPlugin plugin;
    private final CastleBuilder castleBuilder;
    /**
     * Key "castle_guard" in the plugin's namespace; every guard carries byte 1 under it, so other
     * code can tell castle guards from ordinary zombies.
     */
    public final NamespacedKey guardTagKey;
    /**
     * One generator is shared by the ring placement and the totem roll.
     */
    private final Random random = new Random();

    public CastleSpawner(JavaPlugin plugin, CastleBuilder castleBuilder) {
        this.plugin = plugin;
        this.castleBuilder = castleBuilder;
        this.guardTagKey = new NamespacedKey(plugin, "castle_guard");
    }

    /**
     * Glavna metoda: gradi castle i popunjava sadrzaj.
     * Uvek vraca true.
     */
    public boolean spawnCastleAt(Location origin) {
        // Everything after this depends on the returned layout, so building must come first.
        CastleLayout layout = castleBuilder.build(origin);
        spawnPatrolGuards(layout);
        spawnMainRoomGuards(layout);
        fillMainRoomChest(layout);
        // The result is true even when the chest was missing, since that case only logs a warning.
        return true;
    }

    // --------------------------------------------------------
    // Patrol garde rasporedjene nasumicno oko castle-a
    // --------------------------------------------------------
    private void spawnPatrolGuards(CastleLayout layout) {
        // Defaults to 12; zero or a negative value skips the loop, so no patrol guards spawn.
        int guardCount = plugin.getConfig().getInt("structures.castle.guard-count", 12);
        Location origin = layout.origin();
        // Centre of the footprint: with origin x 100 and sizeX 30, centerX is 115.
        double centerX = origin.getX() + (layout.sizeX() / 2.0);
        double centerZ = origin.getZ() + (layout.sizeZ() / 2.0);

        for (int i = 0; i < guardCount; i++) {
            double angle = random.nextDouble() * Math.PI * 2;
            // Radius runs from half the width plus 2 up to just under half the width plus 22; with
            // sizeX 30 that is 17 to about 37 blocks from the centre.
            double radius = (layout.sizeX() / 2.0) + 2 + random.nextDouble() * 20;
            double x = centerX + Math.cos(angle) * radius;
            double z = centerZ + Math.sin(angle) * radius;

            // The casts drop the fraction, and the offset moves the spawn to the middle of the
            // block, one block above the top solid block.
            Location spawnLoc = origin.getWorld()
                    .getHighestBlockAt((int) x, (int) z).getLocation().add(0.5, 1, 0.5);

            LivingEntity guard = spawnGuard(spawnLoc, false);
            // Guards are named after spawnGuard returns; the name stays visible because spawnGuard
            // turned that on.
            guard.customName(Component.text("Castle Guard"));
        }
    }

    // --------------------------------------------------------
    // Garde u glavnoj sali (diamond armour ako je ukljuceno)
    // --------------------------------------------------------
    private void spawnMainRoomGuards(CastleLayout layout) {
        // Defaults to true; false gives hall guards the same iron set as patrol guards.
        boolean diamond = plugin.getConfig().getBoolean("structures.castle.main-room-guard-diamond", true);
        for (Location spot : layout.mainHallGuardSpots()) {
            LivingEntity guard = spawnGuard(spot, diamond);
            guard.customName(Component.text("Castle Throne Guard"));
        }
    }

    private LivingEntity spawnGuard(Location loc, boolean diamond) {
        // The entity type is fixed to zombie, so the cast holds.
        LivingEntity guard = (LivingEntity) loc.getWorld().spawnEntity(loc, EntityType.ZOMBIE);
        equipGuard(guard, diamond);

        // Tag da ih kasnije mozemo identifikovati
        guard.getPersistentDataContainer().set(guardTagKey, PersistentDataType.BYTE, (byte) 1);
        guard.setCustomNameVisible(true);
        // Keeps guards from despawning when no player is near.
        guard.setRemoveWhenFarAway(false);
        if (guard instanceof Zombie zombie) {
            // Forces an adult, since a zombie can spawn as a baby.
            zombie.setBaby(false);
        }
        return guard;
    }

    private void equipGuard(LivingEntity guard, boolean diamond) {
        EntityEquipment equipment = guard.getEquipment();
        // Without equipment the guard stays unarmed but is still tagged and named.
        if (equipment == null) return;

        Material helmet = diamond ? Material.DIAMOND_HELMET : Material.IRON_HELMET;
        Material chest  = diamond ? Material.DIAMOND_CHESTPLATE : Material.IRON_CHESTPLATE;
        Material legs   = diamond ? Material.DIAMOND_LEGGINGS : Material.IRON_LEGGINGS;
        Material boots  = diamond ? Material.DIAMOND_BOOTS : Material.IRON_BOOTS;
        Material sword  = diamond ? Material.DIAMOND_SWORD : Material.IRON_SWORD;

        equipment.setHelmet(new ItemStack(helmet));
        equipment.setChestplate(new ItemStack(chest));
        equipment.setLeggings(new ItemStack(legs));
        equipment.setBoots(new ItemStack(boots));
        equipment.setItemInMainHand(new ItemStack(sword));

        // Drop chance 1 - oprema uvek ispada kad ubijes zombije
        equipment.setHelmetDropChance(1.0f);
        equipment.setChestplateDropChance(1.0f);
        equipment.setLeggingsDropChance(1.0f);
        equipment.setBootsDropChance(1.0f);
        equipment.setItemInMainHandDropChance(1.0f);
    }

    // --------------------------------------------------------
    // Punjenje glavnog sanduka za Throne room
    //   - looting knjige (podrazumevano 1x Looting III)
    //   - sansa za Totem of Undying (podrazumevano 35%)
    // --------------------------------------------------------
    private void fillMainRoomChest(CastleLayout layout) {
        // If the block at the chest location is not a chest, nothing is added and only a warning
        // is logged.
        if (!(layout.mainChestLocation().getBlock().getState() instanceof Chest chest)) {
            plugin.getLogger().warning("Glavni sanduk castle-a nije pronadjen na ocekivanoj poziciji.");
            return;
        }
        Inventory inv = chest.getInventory();

        // Garantovana looting knjiga
        int bookCount = plugin.getConfig().getInt("structures.castle.main-room-loot.looting-books", 1);
        int lootingLevel = plugin.getConfig().getInt("structures.castle.main-room-loot.looting-level", 3);
        // Books are added one at a time, each a separate stack; a count of zero or less adds none.
        for (int i = 0; i < bookCount; i++) {
            inv.addItem(createLootingBook(lootingLevel));
        }

        // Sansa za Totem of Undying uz knjige
        double totemChance = plugin.getConfig().getDouble("structures.castle.main-room-loot.totem-chance", 0.35);
        // nextDouble is in [0, 1), so 0.35 gives a 35% chance, 0 or less never adds a totem, and 1
        // or more always does.
        if (random.nextDouble() < totemChance) {
            inv.addItem(new ItemStack(Material.TOTEM_OF_UNDYING));
        }
    }

    private ItemStack createLootingBook(int level) {
        ItemStack book = new ItemStack(Material.ENCHANTED_BOOK);
        EnchantmentStorageMeta meta = (EnchantmentStorageMeta) book.getItemMeta();
        // Passing true lets the level exceed Looting's normal maximum, so a configured level of 5
        // is stored as is.
        meta.addStoredEnchant(Enchantment.LOOTING, level, true);
        book.setItemMeta(meta);
        return book;
    }
}

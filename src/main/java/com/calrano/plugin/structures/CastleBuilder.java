/*
 * Builds a fixed square castle out of blocks with its minimum corner at the given location, and
 * reports where its key spots ended up. build runs its steps in a fixed order: clear the volume,
 * lay foundation and floor, raise the outer walls, add the four corner towers, cut the gate, build
 * the central hall with its main chest, then place and fill one chest per tower. Later steps
 * overwrite blocks of earlier ones, so towers replace wall corners and the gate cuts through the
 * front wall. The main chest is only placed here; only tower chests get loot.
 */
package com.calrano.plugin.structures;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class CastleBuilder {

    // Dimenzije i materijali
    private static final int SIZE = 27;          // spoljni kvadrat castle-a
    /**
     * With SIZE 27 the castle spans offsets 0 to 26; SIZE / 2 gives the center column 13, the
     * towers start at 0 and 27 - 6 = 21, and the 11-wide hall starts at 13 - 5 = 8 and ends at 18.
     */
    private static final int WALL_HEIGHT = 7;
    private static final int TOWER_SIZE = 6;
    private static final int TOWER_HEIGHT = 13;
    private static final int HALL_SIZE = 11;
    private static final int HALL_HEIGHT = 7;

    private static final Material WALL_MAT = Material.STONE_BRICKS;
    private static final Material WALL_ACCENT = Material.CHISELED_STONE_BRICKS;
    private static final Material TOWER_MAT = Material.POLISHED_BLACKSTONE_BRICKS;
    private static final Material FLOOR_MAT = Material.POLISHED_ANDESITE;
    private static final Material HALL_WALL = Material.DEEPSLATE_BRICKS;
    private static final Material HALL_ACCENT = Material.DEEPSLATE_TILES;
    private static final Material ROOF_MAT = Material.BLACKSTONE_STAIRS;

    private final JavaPlugin plugin;
    /**
     * One unseeded Random is shared by every build, so tower loot differs between castles.
     */
    private final Random random = new Random();

    public CastleBuilder(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Gradi Castle sa zadatim donjim-levim uglom (min X/Z, Y = teren).
     * Vraca CastleLayout sa lokacijama za strazaru / glavni chest.
     */
    public CastleLayout build(Location cornerOrigin) {
        World world = cornerOrigin.getWorld();
        int ox = cornerOrigin.getBlockX();
        int oy = cornerOrigin.getBlockY();
        int oz = cornerOrigin.getBlockZ();

        // 1) Ocisti prostor da ne ostanu stabla/lava/kamenje od generacije
        clearArea(world, ox, oy, oz);

        // 2) Temelj + ravan pod
        buildFoundationAndFloor(world, ox, oy, oz);

        // 3) Spoljne zidove sa nazubljenim parapetom
        buildOuterWalls(world, ox, oy, oz);

        // 4) 4 ugaone kule
        buildCornerTowers(world, ox, oy, oz);

        // 5) Kapija kroz prednji zid
        buildGate(world, ox, oy, oz);

        // 6) Glavna sala (centar) + glavni chest
        HallResult hall = buildMainHall(world, ox, oy, oz);

        // 7) Sporedni chestovi po kulama (manji loot)
        List<Location> secondaryChests = buildTowerLoot(world, ox, oy, oz);

        // Strazari stoje oko centra glavne sale
        List<Location> guardSpots = new ArrayList<>();
        // Guard spots are offsets from the hall center at (13.5, 13.5), landing at (11.5, 11.5),
        // (15.5, 11.5) and (13.5, 16.5), all inside the hall walls that run from 8 to 18.
        guardSpots.add(hall.center.clone().add(-2, 0, -2));
        guardSpots.add(hall.center.clone().add(2, 0, -2));
        guardSpots.add(hall.center.clone().add(0, 0, 3));

        // The origin is cloned so later changes to the caller's Location do not move the recorded
        // origin; both sizes are SIZE because the footprint is square.
        return new CastleLayout(cornerOrigin.clone(), SIZE, SIZE, hall.center, guardSpots, hall.chestLocation, secondaryChests);
    }

    private record HallResult(Location center, Location chestLocation) {}

    // ------------------------------------------------------------------
    // Koraci gradnje
    // ------------------------------------------------------------------

    private void clearArea(World world, int ox, int oy, int oz) {
        // The cleared box reaches one block past the footprint on every side, offsets -1 to 27,
        // and from the ground layer up to TOWER_HEIGHT + 5 = 18, above the lantern at 17: 29 x 29
        // x 19 blocks.
        for (int x = -1; x <= SIZE; x++) {
            for (int z = -1; z <= SIZE; z++) {
                for (int y = 0; y <= TOWER_HEIGHT + 5; y++) {
                    world.getBlockAt(ox + x, oy + y, oz + z).setType(Material.AIR, false);
                }
            }
        }
    }

    private void buildFoundationAndFloor(World world, int ox, int oy, int oz) {
        for (int x = 0; x < SIZE; x++) {
            for (int z = 0; z < SIZE; z++) {
                // The foundation goes one block below the origin and the floor at the origin's own
                // Y, which clearArea has just set to air.
                world.getBlockAt(ox + x, oy - 1, oz + z).setType(WALL_MAT, false);
                world.getBlockAt(ox + x, oy, oz + z).setType(FLOOR_MAT, false);
            }
        }
    }

    private void buildOuterWalls(World world, int ox, int oy, int oz) {
        for (int x = 0; x < SIZE; x++) {
            for (int z = 0; z < SIZE; z++) {
                boolean edge = x == 0 || x == SIZE - 1 || z == 0 || z == SIZE - 1;
                if (!edge) continue;

                for (int y = 1; y <= WALL_HEIGHT; y++) {
                    Material mat = (y == WALL_HEIGHT) ? WALL_ACCENT : WALL_MAT;
                    world.getBlockAt(ox + x, oy + y, oz + z).setType(mat, false);
                }
                // Parapet - isprekidan (nazubljen) gornji red
                if ((x + z) % 2 == 0) {
                    // The parapet on top goes on every edge block where x + z is even, giving the
                    // crenellated row at Y offset 8; for example (0,0) gets a block and (1,0) does
                    // not.
                    world.getBlockAt(ox + x, oy + WALL_HEIGHT + 1, oz + z).setType(WALL_MAT, false);
                }
            }
        }
    }

    private void buildCornerTowers(World world, int ox, int oy, int oz) {
        // Tower origins sit at both ends of each axis so each 6-wide tower covers one castle
        // corner, overlapping the outer walls there.
        int[][] corners = {
                {0, 0},
                {0, SIZE - TOWER_SIZE},
                {SIZE - TOWER_SIZE, 0},
                {SIZE - TOWER_SIZE, SIZE - TOWER_SIZE}
        };
        for (int[] c : corners) {
            buildTower(world, ox + c[0], oy, oz + c[1]);
        }
    }

    private void buildTower(World world, int tx, int ty, int tz) {
        // Zidovi kule od TOWER_MAT, unutra samo pod
        for (int x = 0; x < TOWER_SIZE; x++) {
            for (int z = 0; z < TOWER_SIZE; z++) {
                boolean edge = x == 0 || x == TOWER_SIZE - 1 || z == 0 || z == TOWER_SIZE - 1;
                // Tower walls start at Y offset 0, so they replace the castle floor under their
                // ring and rise to 13, above the walls at 7; inner columns get only a floor block
                // at the bottom.
                for (int y = 0; y <= TOWER_HEIGHT; y++) {
                    if (edge) {
                        world.getBlockAt(tx + x, ty + y, tz + z).setType(TOWER_MAT, false);
                    } else if (y == 0) {
                        world.getBlockAt(tx + x, ty + y, tz + z).setType(FLOOR_MAT, false);
                    }
                }
            }
        }
        // Stepenasti krov u 3 sloja, svaki sloj uvucen za jedan blok
        int roofBase = TOWER_HEIGHT + 1;
        for (int layer = 0; layer < 3; layer++) {
            int y = roofBase + layer;
            // Each roof layer is inset by its layer index: layer 0 is the full 6 x 6 ring at
            // offset 14, layer 1 the 4 x 4 ring at 15, and layer 2 a solid 2 x 2 at 16, under the
            // lantern at 17.
            int inset = layer;
            for (int x = inset; x < TOWER_SIZE - inset; x++) {
                for (int z = inset; z < TOWER_SIZE - inset; z++) {
                    boolean ring = x == inset || x == TOWER_SIZE - 1 - inset || z == inset || z == TOWER_SIZE - 1 - inset;
                    if (ring) {
                        world.getBlockAt(tx + x, ty + y, tz + z).setType(ROOF_MAT, false);
                    }
                }
            }
        }
        // Lampa na vrhu kule
        world.getBlockAt(tx + TOWER_SIZE / 2, ty + roofBase + 3, tz + TOWER_SIZE / 2).setType(Material.LANTERN, false);
    }

    private void buildGate(World world, int ox, int oy, int oz) {
        // Kapija na sredini prednjeg (z = 0) zida
        int center = SIZE / 2;
        // With center 13 the gate spans x 11 to 15 in the front wall at z offset 0: four air
        // blocks high, then iron bars at Y offset 5.
        for (int x = center - 2; x <= center + 2; x++) {
            for (int y = 1; y <= 4; y++) {
                world.getBlockAt(ox + x, oy + y, oz).setType(Material.AIR, false);
            }
            world.getBlockAt(ox + x, oy + 5, oz).setType(Material.IRON_BARS, false);
        }
        // Dve baklje sa strane kapije
        world.getBlockAt(ox + center - 3, oy + 2, oz).setType(Material.TORCH, false);
        // The torches at x 10 and 16 replace wall blocks just beside the gate opening.
        world.getBlockAt(ox + center + 3, oy + 2, oz).setType(Material.TORCH, false);
    }

    private HallResult buildMainHall(World world, int ox, int oy, int oz) {
        // Glavna sala u centru castle-a
        int center = SIZE / 2;
        int half = HALL_SIZE / 2;
        int startX = center - half;
        int startZ = center - half;

        for (int x = 0; x < HALL_SIZE; x++) {
            for (int z = 0; z < HALL_SIZE; z++) {
                boolean edge = x == 0 || x == HALL_SIZE - 1 || z == 0 || z == HALL_SIZE - 1;
                for (int y = 1; y <= HALL_HEIGHT; y++) {
                    if (edge) {
                        world.getBlockAt(ox + startX + x, oy + y, oz + startZ + z).setType(HALL_WALL, false);
                    }
                }
                // Pod: crveni tepih po srednjoj liniji, ostalo HALL_ACCENT
                if (!edge) {
                    // The interior floor is laid at Y offset 1, one block above the castle floor,
                    // with a carpet strip on column half, world offset 13, running from the
                    // entrance to the back.
                    Material floor = (x == half) ? Material.RED_CARPET : HALL_ACCENT;
                    world.getBlockAt(ox + startX + x, oy + 1, oz + startZ + z).setType(floor, false);
                }
                // Tavanica
                world.getBlockAt(ox + startX + x, oy + HALL_HEIGHT + 1, oz + startZ + z).setType(HALL_ACCENT, false);
            }
        }

        // Ulaz u salu (u sredini prednjeg zida)
        world.getBlockAt(ox + startX + half, oy + 1, oz + startZ).setType(Material.AIR, false);
        world.getBlockAt(ox + startX + half, oy + 2, oz + startZ).setType(Material.AIR, false);
        // The three-block opening is in the hall's front wall at x offset 13, facing the same side
        // as the outer gate.
        world.getBlockAt(ox + startX + half, oy + 3, oz + startZ).setType(Material.AIR, false);

        // Dve baklje unutra
        world.getBlockAt(ox + startX + 1, oy + 3, oz + startZ + 1).setType(Material.TORCH, false);
        world.getBlockAt(ox + startX + HALL_SIZE - 2, oy + 3, oz + startZ + 1).setType(Material.TORCH, false);

        // Glavni chest uz zadnji zid, na srednjoj liniji
        int chestX = ox + startX + half;
        // HALL_SIZE - 2 puts the chest on the last inner row, z offset 17, on the carpet column,
        // so it replaces the carpet block there.
        int chestZ = oz + startZ + HALL_SIZE - 2;
        world.getBlockAt(chestX, oy + 1, chestZ).setType(Material.CHEST, false);
        Location chestLocation = new Location(world, chestX + 0.5, oy + 1, chestZ + 0.5);

        Location hallCenter = new Location(world, ox + startX + half + 0.5, oy + 1, oz + startZ + half + 0.5);
        return new HallResult(hallCenter, chestLocation);
    }

    private List<Location> buildTowerLoot(World world, int ox, int oy, int oz) {
        // Po jedan manji chest u centru svake ugaone kule
        List<Location> chests = new ArrayList<>();
        int[][] corners = {
                {0, 0},
                {0, SIZE - TOWER_SIZE},
                {SIZE - TOWER_SIZE, 0},
                {SIZE - TOWER_SIZE, SIZE - TOWER_SIZE}
        };
        for (int[] c : corners) {
            // TOWER_SIZE / 2 = 3 puts each chest on an inner column of the tower at Y offset 1,
            // one block above the tower floor.
            int cx = ox + c[0] + TOWER_SIZE / 2;
            int cz = oz + c[1] + TOWER_SIZE / 2;
            world.getBlockAt(cx, oy + 1, cz).setType(Material.CHEST, false);
            Location loc = new Location(world, cx, oy + 1, cz);
            fillGenericLoot(loc);
            chests.add(loc);
        }
        return chests;
    }

    /**
     * Generic (ne-epske) loot punjenje za sporedne chestove.
     * Samo osnove resursa i povremeni totem.
     */
    private void fillGenericLoot(Location chestLoc) {
        if (!(chestLoc.getBlock().getState() instanceof Chest chest)) return;
        Inventory inv = chest.getInventory();

        // Iron is always added, 2 to 5; gold with chance 1 in 2 (1 to 3), emerald with chance 1 in
        // 3 (1 or 2).
        inv.addItem(new ItemStack(Material.IRON_INGOT, 2 + random.nextInt(4)));
        if (random.nextBoolean()) inv.addItem(new ItemStack(Material.GOLD_INGOT, 1 + random.nextInt(3)));
        if (random.nextInt(3) == 0) inv.addItem(new ItemStack(Material.EMERALD, 1 + random.nextInt(2)));

        // Mala sansa za totem, podesiva u configu
        double totemChance = plugin.getConfig().getDouble("structures.castle.other-chests-totem-chance", 0.08);
        // nextDouble is in [0, 1), so a chance of 0 or less never adds a totem and 1 or more
        // always does; the default is 0.08.
        if (random.nextDouble() < totemChance) {
            inv.addItem(new ItemStack(Material.TOTEM_OF_UNDYING));
        }
    }
}

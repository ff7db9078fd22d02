package com.calrano.plugin.structures;

import java.util.List;
import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Kada se novi chunk ucita, odredjuje da li je to odabrani chunk u mrezi regija
 * (odredjen seed-om sveta, pa je deterministican) i ako jeste (i biom odgovara),
 * generise castle na povrsini terena.
 *
 * Jedan chunk po regiji (default regija od 24x24 chunka = ~384 bloka)
 * i specificni biomi (default: plains).
 */
public class CastleNaturalSpawnListener implements Listener {

    private final JavaPlugin plugin;
    private final CastleSpawner castleSpawner;
    private final CastleWorldStore castleWorldStore;

    public CastleNaturalSpawnListener(JavaPlugin plugin, CastleSpawner castleSpawner, CastleWorldStore castleWorldStore) {
        this.plugin = plugin;
        this.castleSpawner = castleSpawner;
        this.castleWorldStore = castleWorldStore;
    }

    /**
     * Places at most one castle per region on newly generated chunks; runs for every new chunk, so
     * the early returns keep the common path cheap.
     */
    @EventHandler
    public void onChunkLoad(ChunkLoadEvent event) {
        // Samo novo generisani chunkovi, ne ponovno ucitavanje postojecih
        if (!event.isNewChunk()) return;
        if (!plugin.getConfig().getBoolean("structures.castle.natural-spawn.enabled", true)) return;

        Chunk chunk = event.getChunk();
        World world = event.getWorld();

        // The spacing is clamped to at least 4 chunks so the anchor range nextInt(spacing) is
        // never empty and regions do not get too dense.
        int spacing = Math.max(4, plugin.getConfig().getInt("structures.castle.natural-spawn.spacing-chunks", 24));
        int cx = chunk.getX();
        int cz = chunk.getZ();
        // floorDiv keeps negative chunk coordinates in the correct region: chunk -1 with spacing
        // 24 is region -1, not 0.
        int regionX = Math.floorDiv(cx, spacing);
        int regionZ = Math.floorDiv(cz, spacing);

        // Deterministican "anchor" chunk po regiji (ne sredina regije, vec pomeren po seedu) -
        // isti seed = isto mesto za zadatu regiju, preko restartova.
        int[] anchor = anchorChunk(world, regionX, regionZ, spacing);
        // Only the one anchor chunk in each region continues; for the default 24, that is 1 chunk
        // out of 576.
        if (cx != anchor[0] || cz != anchor[1]) return;

        // The key includes the world name, so the same region coordinates in different worlds are
        // tracked separately.
        String regionKey = world.getName() + ":" + regionX + ":" + regionZ;
        if (castleWorldStore.isUsed(regionKey)) return;
        // Regija se oznacava pre provere bioma - svaka regija dobija samo jedan pokusaj.
        castleWorldStore.markUsed(regionKey);

        // Biom provera na anchor chunku (centar chunka)
        int centerX = cx * 16 + 8;
        int centerZ = cz * 16 + 8;
        // Samples the surface at the chunk center, x*16+8, which is then used as the castle's
        // corner origin.
        int y = world.getHighestBlockYAt(centerX, centerZ);
        Biome biome = world.getBiome(centerX, y, centerZ);

        List<String> allowedBiomes = plugin.getConfig().getStringList("structures.castle.natural-spawn.biomes");
        // An empty or missing list falls back to plains; the comparison uses only the key path and
        // ignores case, so "plains" matches minecraft:plains.
        if (allowedBiomes.isEmpty()) allowedBiomes = List.of("plains");
        String biomeKey = biome.getKey().getKey();
        boolean biomeMatch = allowedBiomes.stream().anyMatch(b -> b.equalsIgnoreCase(biomeKey));
        if (!biomeMatch) return;

        // Izbegni vodu (castle bi bio napola potopljen)
        if (world.getBlockAt(centerX, y, centerZ).getType() == Material.WATER) return;

        Location spawnLoc = new Location(world, centerX, y, centerZ);

        int delayTicks = plugin.getConfig().getInt("structures.castle.natural-spawn.delay-ticks", 40);
        // The build is delayed instead of running inside the chunk-load event; the default is 40
        // ticks, about 2 seconds at 20 TPS. The result of spawnCastleAt is ignored, so a success
        // is logged even when the build fails.
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            castleSpawner.spawnCastleAt(spawnLoc);
            plugin.getLogger().info("Castle se prirodno pojavio u svetu '" + world.getName() + "' na (" + centerX + ", " + y + ", " + centerZ + ")");
        }, delayTicks);
    }

    /**
     * Deterministicki "nasumicno izabran" chunk unutar regije, zasnovan na seed-u sveta
     * i koordinatama regije - ne zavisi od redosleda generacije ni od server restarta.
     */
    private int[] anchorChunk(World world, int regionX, int regionZ, int spacing) {
        // Depends only on the seed, the region and the spacing, so a changed spacing config moves
        // every anchor.
        long seed = world.getSeed();
        // Mesa seed sa koordinatama regije da svaka regija dobije drugaciji offset
        long hash = seed ^ (regionX * 341873128712L) ^ (regionZ * 132897987541L);
        Random random = new Random(hash);
        int offsetX = random.nextInt(spacing);
        int offsetZ = random.nextInt(spacing);
        // Offsets fall in 0..spacing-1, so the anchor always lies inside its own region.
        return new int[] { regionX * spacing + offsetX, regionZ * spacing + offsetZ };
    }
}

// Stand-in (stubs/) of the Paper API: a flat world of one biome (grass at y 64, dirt below, air above)
// that keeps every block set in it, the entities spawned in it and the effects shown in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Zombie;
import org.bukkit.event.world.ChunkLoadEvent;

public class World {

    private static final int GROUND = 64;
    private static final int MIN_HEIGHT = -64;
    private static final int MAX_HEIGHT = 319;

    private record Position(int x, int y, int z) {}

    private final String name;
    private final long seed;
    private final Biome biome;
    private final Map<Position, Block> blocks = new HashMap<>();
    private final Set<List<Integer>> generatedChunks = new HashSet<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<Location> lightningEffects = new ArrayList<>();
    private final List<Particle> particles = new ArrayList<>();

    public World(String name, long seed, Biome biome) {
        this.name = name;
        this.seed = seed;
        this.biome = biome;
    }

    public String getName() {
        return name;
    }

    public long getSeed() {
        return seed;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(new Position(x, y, z), p -> new Block(this, x, y, z,
                y < GROUND ? Material.DIRT : y == GROUND ? Material.GRASS_BLOCK : Material.AIR));
    }

    public int getHighestBlockYAt(int x, int z) {
        for (int y = MAX_HEIGHT; y > MIN_HEIGHT; y--) {
            Block block = blocks.get(new Position(x, y, z));
            if (block == null ? y <= GROUND : block.getType() != Material.AIR) {
                return y;
            }
        }
        return MIN_HEIGHT;
    }

    public Block getHighestBlockAt(int x, int z) {
        return getBlockAt(x, getHighestBlockYAt(x, z), z);
    }

    public Biome getBiome(int x, int y, int z) {
        return biome;
    }

    /** Host: generates the chunk on its first load and fires ChunkLoadEvent as the server does. */
    public void loadChunk(int x, int z) {
        // Every call fires ChunkLoadEvent, even for a chunk that is already loaded, which the
        // server would not fire again.
        boolean newChunk = generatedChunks.add(List.of(x, z));
        Bukkit.getPluginManager().callEvent(new ChunkLoadEvent(new Chunk(this, x, z), newChunk));
    }

    public Entity spawnEntity(Location location, EntityType type) {
        if (type != EntityType.ZOMBIE) {
            throw new IllegalArgumentException("The stand-in spawns zombies only: " + type);
        }
        Entity entity = new Zombie(location);
        addEntity(entity);
        return entity;
    }

    void addEntity(Entity entity) {
        entities.add(entity);
    }

    public List<Entity> getEntities() {
        return List.copyOf(entities);
    }

    public List<Entity> getNearbyEntities(Location center, double x, double y, double z) {
        return entities.stream().filter(e -> Math.abs(e.getLocation().getX() - center.getX()) <= x
                && Math.abs(e.getLocation().getY() - center.getY()) <= y
                && Math.abs(e.getLocation().getZ() - center.getZ()) <= z).toList();
    }

    public void strikeLightningEffect(Location location) {
        lightningEffects.add(location.clone());
    }

    /** Host: where lightning effects were struck. */
    public List<Location> getLightningEffects() {
        return lightningEffects;
    }

    /**
     * The location and count are ignored and only the particle kind is kept, where Paper shows
     * count particles at the location.
     */
    public void spawnParticle(Particle particle, Location location, int count) {
        particles.add(particle);
    }

    /** Host: the particles shown, in order. */
    public List<Particle> getParticles() {
        return particles;
    }
}

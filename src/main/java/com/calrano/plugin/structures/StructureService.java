package com.calrano.plugin.structures;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.block.structure.Mirror;
import org.bukkit.block.structure.StructureRotation;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.structure.Structure;
import org.bukkit.structure.StructureManager;
import org.bukkit.util.Vector;

/**
 * Ucitava strukture koje je admin sacuvao preko Structure Block-a
 * i moze na prosledjenu lokaciju da ih postavi.
 */
public class StructureService {

    private final JavaPlugin plugin;

    public StructureService(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Ucita strukturu po nazivu, u namespace-u plugina.
     */
    public Structure loadStructure(String name) {
        StructureManager manager = plugin.getServer().getStructureManager();
        try {
            // The key namespace comes from the plugin, so only structures saved under the plugin's own
            // namespace are found. A name that is no valid key throws here.
            NamespacedKey key = new NamespacedKey(plugin, name);
            return manager.loadStructure(key);
        } catch (IllegalArgumentException ex) {
            plugin.getLogger().warning("Struktura '" + name + "' nije pronadjena. "
                    + "Da li si je sacuvao kao 'calrano:" + name + "' preko Structure Block-a?");
            return null;
        }
    }

    /**
     * Postavi strukturu na prosledjenu lokaciju,
     * sa nasumicnom rotacijom za raznolikost.
     */
    public boolean place(Structure structure, Location origin, boolean includeEntities) {
        Random random = new Random();
        // Each of the four rotations is picked with equal chance.
        StructureRotation rotation = StructureRotation.values()[random.nextInt(StructureRotation.values().length)];
        return place(structure, origin, includeEntities, rotation);
    }

    public boolean place(Structure structure, Location origin, boolean includeEntities, StructureRotation rotation) {
        // A null from loadStructure can be passed straight here and only yields false.
        if (structure == null) return false;
        // Palette index 0 and integrity 1.0 place every block of the first palette, without
        // mirroring.
        structure.place(origin, includeEntities, rotation, Mirror.NONE, 0, 1.0f, new Random());
        return true;
    }

    /**
     * Helper da saznamo koliko prostora struktura zauzima.
     */
    public Vector getSize(Structure structure) {
        // The size is the unrotated one, so after a 90 degree rotation X and Z are swapped in the
        // world.
        return structure.getSize();
    }
}

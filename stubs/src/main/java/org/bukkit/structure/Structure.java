// Stand-in (stubs/) of the Paper API: a saved structure's blocks, from lines "x y z MATERIAL".
package org.bukkit.structure;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.structure.Mirror;
import org.bukkit.block.structure.StructureRotation;
import org.bukkit.util.Vector;

public class Structure {

    private record Part(int x, int y, int z, Material type) {}

    private final List<Part> parts = new ArrayList<>();
    private int sizeX;
    private int sizeY;
    private int sizeZ;

    public Structure(List<String> lines) {
        for (String line : lines) {
            String[] words = line.trim().split("\\s+");
            if (words.length != 4 || words[0].startsWith("#")) {
                continue;
            }
            Part part = new Part(Integer.parseInt(words[0]), Integer.parseInt(words[1]),
                    Integer.parseInt(words[2]), Material.valueOf(words[3]));
            parts.add(part);
            sizeX = Math.max(sizeX, part.x() + 1);
            sizeY = Math.max(sizeY, part.y() + 1);
            sizeZ = Math.max(sizeZ, part.z() + 1);
        }
    }

    public Vector getSize() {
        return new Vector(sizeX, sizeY, sizeZ);
    }

    /** Copies the blocks, turned about the origin; entities and palettes are not kept by the stand-in. */
    public void place(Location origin, boolean includeEntities, StructureRotation rotation, Mirror mirror,
                      int palette, float integrity, Random random) {
        for (Part part : parts) {
            // Integrity outside 0 to 1 is not checked here; Bukkit rejects it.
            if (random.nextFloat() >= integrity) {
                continue;
            }
            // The mirror and palette arguments are ignored by this stub; Bukkit applies both when
            // placing.
            int x = switch (rotation) {
                case NONE -> part.x();
                case CLOCKWISE_90 -> -part.z();
                case CLOCKWISE_180 -> -part.x();
                case COUNTERCLOCKWISE_90 -> part.z();
            };
            int z = switch (rotation) {
                case NONE -> part.z();
                case CLOCKWISE_90 -> part.x();
                case CLOCKWISE_180 -> -part.z();
                case COUNTERCLOCKWISE_90 -> -part.x();
            };
            origin.getWorld().getBlockAt(origin.getBlockX() + x, origin.getBlockY() + part.y(),
                    origin.getBlockZ() + z).setType(part.type(), false);
        }
    }
}

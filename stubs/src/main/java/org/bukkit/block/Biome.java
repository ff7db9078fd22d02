// Stand-in (stubs/) of the Paper API: biomes, keyed as in Minecraft.
package org.bukkit.block;

import java.util.Locale;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

public enum Biome implements Keyed {
    PLAINS, DESERT;

    @Override
    public NamespacedKey getKey() {
        return NamespacedKey.minecraft(name().toLowerCase(Locale.ROOT));
    }
}

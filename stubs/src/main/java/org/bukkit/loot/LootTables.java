// Stand-in (stubs/) of the Paper API: some of Minecraft's chest loot tables, under their keys.
package org.bukkit.loot;

import org.bukkit.NamespacedKey;

/**
 * The constants are LootTables here; Bukkit's constants give their table through getLootTable.
 */
public enum LootTables implements LootTable {
    SIMPLE_DUNGEON("chests/simple_dungeon"),
    VILLAGE_WEAPONSMITH("chests/village/village_weaponsmith"),
    VILLAGE_ARMORER("chests/village/village_armorer"),
    VILLAGE_TOOLSMITH("chests/village/village_toolsmith"),
    STRONGHOLD_LIBRARY("chests/stronghold_library"),
    STRONGHOLD_CORRIDOR("chests/stronghold_corridor"),
    STRONGHOLD_CROSSING("chests/stronghold_crossing"),
    BASTION_TREASURE("chests/bastion_treasure"),
    BASTION_OTHER("chests/bastion_other"),
    ANCIENT_CITY("chests/ancient_city"),
    ANCIENT_CITY_ICE_BOX("chests/ancient_city_ice_box");

    private final NamespacedKey key;

    LootTables(String path) {
        this.key = NamespacedKey.minecraft(path);
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }
}

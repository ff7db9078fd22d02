// Stand-in (stubs/) of the Paper API: enchantments.
package org.bukkit.enchantments;

public enum Enchantment {
    DENSITY, BREACH, UNBREAKING, FIRE_ASPECT, WIND_BURST, LOOTING
}

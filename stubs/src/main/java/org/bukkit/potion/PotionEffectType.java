// Stand-in (stubs/) of the Paper API: kinds of potion effect.
package org.bukkit.potion;

public enum PotionEffectType {
    SLOWNESS
}

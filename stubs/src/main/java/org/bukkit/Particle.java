// Stand-in (stubs/) of the Paper API: particle kinds.
package org.bukkit;

public enum Particle {
    DAMAGE_INDICATOR
}

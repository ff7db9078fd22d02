// Stand-in (stubs/) of the Paper API: kinds of entity.
package org.bukkit.entity;

public enum EntityType {
    ZOMBIE
}

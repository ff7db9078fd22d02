// Stand-in (stubs/) of the Paper API: entity attributes.
package org.bukkit.attribute;

public enum Attribute {
    MAX_HEALTH, ENTITY_INTERACTION_RANGE
}

// Stand-in (stubs/) of the Paper API: the slots an attribute modifier is active in.
package org.bukkit.inventory;

public enum EquipmentSlotGroup {
    HAND
}

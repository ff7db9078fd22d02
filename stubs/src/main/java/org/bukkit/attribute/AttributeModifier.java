// Stand-in (stubs/) of the Paper API: a change to an attribute; the stand-in adds numbers only.
package org.bukkit.attribute;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.EquipmentSlotGroup;

public class AttributeModifier {

    public enum Operation {
        ADD_NUMBER
    }

    private final NamespacedKey key;
    private final double amount;
    private final Operation operation;
    private final EquipmentSlotGroup slotGroup;

    public AttributeModifier(NamespacedKey key, double amount, Operation operation, EquipmentSlotGroup slotGroup) {
        this.key = key;
        this.amount = amount;
        this.operation = operation;
        this.slotGroup = slotGroup;
    }

    public double getAmount() {
        return amount;
    }
}

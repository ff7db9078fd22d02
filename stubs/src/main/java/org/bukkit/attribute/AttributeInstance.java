// Stand-in (stubs/) of the Paper API: an entity's attribute: its base value plus its modifiers.
package org.bukkit.attribute;

import java.util.ArrayList;
import java.util.List;

public class AttributeInstance {

    private final List<AttributeModifier> modifiers = new ArrayList<>();
    private double baseValue;

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    /**
     * Adding the same key twice stacks here; Paper throws instead.
     */
    public void addModifier(AttributeModifier modifier) {
        modifiers.add(modifier);
    }

    public double getValue() {
        return baseValue + modifiers.stream().mapToDouble(AttributeModifier::getAmount).sum();
    }
}

// Stand-in (stubs/) of the Paper API: what a mob wears and holds, with each slot's drop chance.
package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.Map;

public class EntityEquipment {

    private final Map<EquipmentSlot, ItemStack> items = new EnumMap<>(EquipmentSlot.class);
    /**
     * Drop chances are only stored; this stub has no getters for them, unlike Paper.
     */
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);

    /**
     * A slot never set gives null in this stub; Paper gives an empty item instead.
     */
    public ItemStack getItem(EquipmentSlot slot) {
        return items.get(slot);
    }

    public void setHelmet(ItemStack item) {
        items.put(EquipmentSlot.HEAD, item);
    }

    public void setChestplate(ItemStack item) {
        items.put(EquipmentSlot.CHEST, item);
    }

    public void setLeggings(ItemStack item) {
        items.put(EquipmentSlot.LEGS, item);
    }

    public void setBoots(ItemStack item) {
        items.put(EquipmentSlot.FEET, item);
    }

    public void setItemInMainHand(ItemStack item) {
        items.put(EquipmentSlot.HAND, item);
    }

    public void setHelmetDropChance(float chance) {
        dropChances.put(EquipmentSlot.HEAD, chance);
    }

    public void setChestplateDropChance(float chance) {
        dropChances.put(EquipmentSlot.CHEST, chance);
    }

    public void setLeggingsDropChance(float chance) {
        dropChances.put(EquipmentSlot.LEGS, chance);
    }

    public void setBootsDropChance(float chance) {
        dropChances.put(EquipmentSlot.FEET, chance);
    }

    public void setItemInMainHandDropChance(float chance) {
        dropChances.put(EquipmentSlot.HAND, chance);
    }
}

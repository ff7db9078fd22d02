// Stand-in (stubs/) of the Paper API: an item's name, lore, model data, enchants, attribute
// modifiers and persistent data.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta implements Cloneable {

    private Component displayName;
    private List<Component> lore;
    private Integer customModelData;
    private Map<Enchantment, Integer> enchants = new EnumMap<>(Enchantment.class);
    private Map<Attribute, List<AttributeModifier>> attributeModifiers = new EnumMap<>(Attribute.class);
    private PersistentDataContainer persistentData = new PersistentDataContainer();

    public Component displayName() {
        return displayName;
    }

    public void displayName(Component displayName) {
        this.displayName = displayName;
    }

    public List<Component> lore() {
        return lore;
    }

    public void lore(List<? extends Component> lore) {
        this.lore = lore == null ? null : List.copyOf(lore);
    }

    /**
     * Gives null when unset; Bukkit's getter returns an int and expects hasCustomModelData to be
     * checked first.
     */
    public Integer getCustomModelData() {
        return customModelData;
    }

    public void setCustomModelData(Integer customModelData) {
        this.customModelData = customModelData;
    }

    /**
     * Any level is stored and true given; Bukkit enforces the maximum level unless
     * ignoreLevelRestriction is set.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        enchants.put(enchantment, level);
        return true;
    }

    public int getEnchantLevel(Enchantment enchantment) {
        return enchants.getOrDefault(enchantment, 0);
    }

    public boolean addAttributeModifier(Attribute attribute, AttributeModifier modifier) {
        // Duplicates are accepted here; Bukkit rejects a modifier whose identifier is already
        // present.
        attributeModifiers.computeIfAbsent(attribute, a -> new ArrayList<>()).add(modifier);
        return true;
    }

    public List<AttributeModifier> getAttributeModifiers(Attribute attribute) {
        return attributeModifiers.getOrDefault(attribute, List.of());
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return persistentData;
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.enchants = new EnumMap<>(enchants);
            copy.attributeModifiers = new EnumMap<>(Attribute.class);
            attributeModifiers.forEach((attribute, list) -> copy.attributeModifiers.put(attribute, new ArrayList<>(list)));
            copy.persistentData = persistentData.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

// Stand-in (stubs/) of the Paper API: an enchanted book's meta, which stores enchants to apply later.
package org.bukkit.inventory.meta;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class EnchantmentStorageMeta extends ItemMeta {

    private Map<Enchantment, Integer> storedEnchants = new EnumMap<>(Enchantment.class);

    /**
     * Any level is stored and true given; Bukkit enforces the maximum level unless
     * ignoreLevelRestriction is set.
     */
    public boolean addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        storedEnchants.put(enchantment, level);
        return true;
    }

    public int getStoredEnchantLevel(Enchantment enchantment) {
        return storedEnchants.getOrDefault(enchantment, 0);
    }

    @Override
    public EnchantmentStorageMeta clone() {
        EnchantmentStorageMeta copy = (EnchantmentStorageMeta) super.clone();
        copy.storedEnchants = new EnumMap<>(storedEnchants);
        return copy;
    }
}

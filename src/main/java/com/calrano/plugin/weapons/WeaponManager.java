/*
 * Builds the plugin's custom weapon items, recognises them again later, and manages their crafting
 * recipes. The constructor creates the namespaced keys, and createItem uses them to tag each item
 * with its type id. getWeaponType reads that tag back through WeaponType.fromId.
 * registerAllRecipes calls registerRecipe for each type, and registerRecipe uses createItem for
 * the result and applyShape for the grid. It skips any type the unlock store already reports as
 * crafted.
 */
package com.calrano.plugin.weapons;

import com.calrano.plugin.data.UnlockStore;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.EquipmentSlotGroup;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.recipe.CraftingBookCategory;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

public class WeaponManager {

    private final JavaPlugin plugin;
    private final UnlockStore unlockStore;

    /**
     * The item's type id is stored under this key as a string; getWeaponType finds weapons only by
     * this tag, not by material or name.
     */
    public final NamespacedKey weaponKey;
    /**
     * createItem writes an integer under this key for sacrifice swords, starting at 0.
     */
    public final NamespacedKey sacrificeChargesKey;
    public final NamespacedKey lifestealLostKey;

    public WeaponManager(JavaPlugin plugin, UnlockStore unlockStore) {
        this.plugin = plugin;
        this.unlockStore = unlockStore;
        this.weaponKey = new NamespacedKey(plugin, "weapon_type");
        this.sacrificeChargesKey = new NamespacedKey(plugin, "sacrifice_charges");
        this.lifestealLostKey = new NamespacedKey(plugin, "lifesteal_lost_half_hearts");
    }

    /**
     * Returns a new stack on each call. Every type gets the same name, lore, id tag and model
     * data, then the branches below add per-type extras.
     */
    public ItemStack createItem(WeaponType type) {
        ItemStack item = new ItemStack(type.getBaseMaterial());
        ItemMeta meta = item.getItemMeta();

        meta.displayName(type.getDisplayName());
        meta.lore(type.getLore());
        meta.getPersistentDataContainer().set(weaponKey, PersistentDataType.STRING, type.getId());
        meta.setCustomModelData(type.getCustomModelData());

        // The config value is added to the holder's entity interaction range while the item is in
        // a hand. For example, a config of 3.5 adds 3.5; a missing key adds 2.0.
        if (type == WeaponType.BAMBOO_SPEAR) {
            double bonus = plugin.getConfig().getDouble("weapons.bamboo-spear-reach-bonus", 2.0d);
            AttributeModifier range = new AttributeModifier(
                    new NamespacedKey(plugin, "bamboo_spear_reach"),
                    bonus,
                    AttributeModifier.Operation.ADD_NUMBER,
                    EquipmentSlotGroup.HAND);
            meta.addAttributeModifier(Attribute.ENTITY_INTERACTION_RANGE, range);
        }

        if (type == WeaponType.SACRIFICE_SWORD) {
            meta.getPersistentDataContainer().set(sacrificeChargesKey, PersistentDataType.INTEGER, 0);
        }

        if (type == WeaponType.THUNDER_MACE) {
            // Passing true ignores Bukkit's enchantment level limits, so levels such as Breach 4
            // apply even above the normal maximum.
            meta.addEnchant(Enchantment.DENSITY, 5, true);
            meta.addEnchant(Enchantment.BREACH, 4, true);
            meta.addEnchant(Enchantment.UNBREAKING, 3, true);
            meta.addEnchant(Enchantment.FIRE_ASPECT, 2, true);
            meta.addEnchant(Enchantment.WIND_BURST, 3, true);
        }

        // Edits to the meta only reach the item once the meta is set back here.
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Returns null for a null item, an item without meta, an item without the tag, or a tag that
     * matches no type.
     */
    public WeaponType getWeaponType(ItemStack item) {
        if (item == null || !item.hasItemMeta()) {
            return null;
        }

        String id = item.getItemMeta().getPersistentDataContainer().get(weaponKey, PersistentDataType.STRING);
        return id == null ? null : WeaponType.fromId(id);
    }

    public void registerAllRecipes() {
        for (WeaponType type : WeaponType.values()) {
            registerRecipe(type);
        }
    }

    /**
     * Called once per type by registerAllRecipes; it can also be called alone for a single type.
     */
    public void registerRecipe(WeaponType type) {
        // Weapons that have already been crafted get no recipe
        if (unlockStore.isCrafted(type.getId())) {
            return;
        }

        NamespacedKey recipeKey = recipeKey(type);
        // Any recipe already under this key is removed first, so registering the same type again
        // replaces it instead of colliding with it.
        Bukkit.removeRecipe(recipeKey);

        // The result comes from createItem, so crafted weapons carry the same tags as items
        // created directly.
        ShapedRecipe recipe = new ShapedRecipe(recipeKey, createItem(type));
        recipe.setCategory(CraftingBookCategory.EQUIPMENT);

        applyShape(recipe, type);
        Bukkit.addRecipe(recipe);
    }

    public void unregisterRecipe(WeaponType type) {
        Bukkit.removeRecipe(recipeKey(type));
    }

    /**
     * For BATTLE_AXE this gives the key "recipe_battle_axe" in the plugin's namespace;
     * registerRecipe and unregisterRecipe both depend on this one key.
     */
    public NamespacedKey recipeKey(WeaponType type) {
        return new NamespacedKey(plugin, "recipe_" + type.getId());
    }

    /**
     * Spaces in a shape mark empty slots. Every constant has a case here, and a new constant needs
     * one as well, or its recipe gets no shape.
     */
    private void applyShape(ShapedRecipe recipe, WeaponType type) {
        switch (type) {
            case LIFESTEAL_SWORD -> {
                recipe.shape(" R ", " S ", " T ");
                recipe.setIngredient('R', Material.WITHER_ROSE);
                recipe.setIngredient('S', Material.NETHERITE_SWORD);
                recipe.setIngredient('T', Material.TOTEM_OF_UNDYING);
            }
            case SACRIFICE_SWORD -> {
                recipe.shape(" G ", " S ", " H ");
                recipe.setIngredient('G', Material.ENCHANTED_GOLDEN_APPLE);
                recipe.setIngredient('S', Material.NETHERITE_SWORD);
                recipe.setIngredient('H', Material.GHAST_TEAR);
            }
            case BATTLE_AXE -> {
                // The middle column holds two netherite axes, with iron bars on both sides of the
                // centre and below it.
                recipe.shape(" A ", "IAI", " I ");
                recipe.setIngredient('A', Material.NETHERITE_AXE);
                recipe.setIngredient('I', Material.IRON_BARS);
            }
            case THUNDER_MACE -> {
                recipe.shape(" M ", " T ", " L ");
                recipe.setIngredient('M', Material.MACE);
                recipe.setIngredient('T', Material.TRIDENT);
                recipe.setIngredient('L', Material.LIGHTNING_ROD);
            }
            case BAMBOO_SPEAR -> {
                recipe.shape("NB ", " BB", " N ");
                recipe.setIngredient('N', Material.NETHERITE_INGOT);
                recipe.setIngredient('B', Material.BAMBOO);
            }
        }
    }

    /**
     * Returns a new random UUID on each call.
     */
    public UUID randomKeySuffix() {
        return UUID.randomUUID();
    }
}

/*
 * Defines the fixed set of custom weapons and their item data: id, base material, bold coloured
 * name, two grey lore lines and custom model data. WeaponManager turns these into items, tags
 * items and recipe keys with the id, and maps stored ids back to constants with fromId.
 */
package com.calrano.plugin.weapons;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Material;

public enum WeaponType {
    /**
     * The arguments follow the constructor's order: id, material, name, lore, then model data
     * last.
     */
    LIFESTEAL_SWORD(
            "lifesteal_sword",
            Material.NETHERITE_SWORD,
            Component.text("Lifesteal Sword", NamedTextColor.DARK_RED, TextDecoration.BOLD),
            List.of(
                    Component.text("Ubistvo neprijatelja daje ti srce,", NamedTextColor.GRAY),
                    Component.text("a on gubi srce zauvek.", NamedTextColor.GRAY)),
            100001),
    SACRIFICE_SWORD(
            "sacrifice_sword",
            Material.NETHERITE_SWORD,
            Component.text("Sacrifice Sword", NamedTextColor.LIGHT_PURPLE, TextDecoration.BOLD),
            List.of(
                    Component.text("Shift + desni klik: zrtvuj srce", NamedTextColor.GRAY),
                    Component.text("za trajno vise stete.", NamedTextColor.GRAY)),
            100002),
    BATTLE_AXE(
            "battle_axe",
            Material.NETHERITE_AXE,
            Component.text("Battle Axe", NamedTextColor.GOLD, TextDecoration.BOLD),
            List.of(
                    Component.text("Siroki zamah pogadja sve", NamedTextColor.GRAY),
                    Component.text("neprijatelje oko mete.", NamedTextColor.GRAY)),
            100003),
    THUNDER_MACE(
            "thunder_mace",
            Material.MACE,
            Component.text("Thunder Mace", NamedTextColor.AQUA, TextDecoration.BOLD),
            List.of(
                    Component.text("Smash napad (posle pada) prizove", NamedTextColor.GRAY),
                    Component.text("grom i usporava metu.", NamedTextColor.GRAY)),
                100004),
    BAMBOO_SPEAR(
            "bamboo_spear",
            Material.TRIDENT,
                Component.text("Bamboo Spear", NamedTextColor.GREEN, TextDecoration.BOLD),
                List.of(
                    Component.text("Veci domet napada od", NamedTextColor.GRAY),
                    Component.text("obicnog oruzja.", NamedTextColor.GRAY)),
                100005);

    /**
     * Each constant uses its own value, from 100001 to 100005, and createItem sets it on every
     * item of that type.
     */
    private final int customModelData;
    /**
     * The id goes into persistent data and into recipe keys, so it must stay lowercase with
     * underscores, as NamespacedKey requires. It must also stay unique, because fromId returns the
     * first match.
     */
    private final String id;
    private final Material baseMaterial;
    private final Component displayName;
    /**
     * The lists come from List.of, so they are immutable and shared by every item built from the
     * constant.
     */
    private final List<Component> lore;

    WeaponType(String id, Material baseMaterial, Component displayName, List<Component> lore, int customModelData) {
        this.id = id;
        this.baseMaterial = baseMaterial;
        this.displayName = displayName;
        this.lore = lore;
        this.customModelData = customModelData;
    }

    public int getCustomModelData() {
        return customModelData;
    }

    public String getId() {
        return id;
    }

    public Material getBaseMaterial() {
        return baseMaterial;
    }

    public Component getDisplayName() {
        return displayName;
    }

    public List<Component> getLore() {
        return lore;
    }

    /**
     * Searches the constants in declaration order and ignores case, so "BATTLE_AXE" finds
     * battle_axe. A null or unknown id matches nothing and returns null.
     */
    public static WeaponType fromId(String id) {
        for (WeaponType t : values()) {
            if (t.id.equalsIgnoreCase(id)) {
                return t;
            }
        }
        return null;
    }
}

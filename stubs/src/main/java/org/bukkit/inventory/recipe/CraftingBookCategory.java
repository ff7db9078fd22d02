// Stand-in (stubs/) of the Paper API: recipe book tabs.
package org.bukkit.inventory.recipe;

public enum CraftingBookCategory {
    EQUIPMENT
}

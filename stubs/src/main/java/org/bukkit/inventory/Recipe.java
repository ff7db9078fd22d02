// Stand-in (stubs/) of the Paper API: a recipe and what it makes.
package org.bukkit.inventory;

public interface Recipe {
    ItemStack getResult();
}

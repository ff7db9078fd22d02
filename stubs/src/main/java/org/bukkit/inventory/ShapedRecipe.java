// Stand-in (stubs/) of the Paper API: a crafting recipe with a shape of letters and their ingredients.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.recipe.CraftingBookCategory;

public class ShapedRecipe implements Recipe, Keyed {

    private final NamespacedKey key;
    private final ItemStack result;
    private final Map<Character, ItemStack> ingredients = new HashMap<>();
    private String[] shape;
    private CraftingBookCategory category;

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result.clone();
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }

    @Override
    public ItemStack getResult() {
        return result.clone();
    }

    /**
     * Rows go unchecked here; Bukkit requires one to three rows of equal length, each at most
     * three wide.
     */
    public ShapedRecipe shape(String... shape) {
        this.shape = shape.clone();
        return this;
    }

    public ShapedRecipe setIngredient(char letter, Material ingredient) {
        if (String.join("", shape).indexOf(letter) < 0) {
            throw new IllegalArgumentException("Symbol does not appear in the shape: " + letter);
        }
        ingredients.put(letter, new ItemStack(ingredient));
        return this;
    }

    public Map<Character, ItemStack> getIngredientMap() {
        return new HashMap<>(ingredients);
    }

    public void setCategory(CraftingBookCategory category) {
        this.category = category;
    }
}

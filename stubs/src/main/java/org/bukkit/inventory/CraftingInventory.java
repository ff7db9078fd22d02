// Stand-in (stubs/) of the Paper API: a crafting grid's ingredients and its result slot.
package org.bukkit.inventory;

public class CraftingInventory {

    private ItemStack[] matrix = new ItemStack[0];
    private ItemStack result;

    public ItemStack[] getMatrix() {
        return matrix.clone();
    }

    public void setMatrix(ItemStack[] matrix) {
        this.matrix = matrix.clone();
    }

    public ItemStack getResult() {
        return result;
    }

    public void setResult(ItemStack result) {
        this.result = result;
    }
}

// Stand-in (stubs/) of the Paper API: a player takes a recipe's result from the grid, with a
// shift click once for each set of ingredients in it.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Recipe;

public class CraftItemEvent extends Event implements Cancellable {

    private final Recipe recipe;
    private final CraftingInventory inventory;
    private final HumanEntity whoClicked;
    private final boolean shiftClick;
    private boolean cancelled;

    public CraftItemEvent(Recipe recipe, CraftingInventory inventory, HumanEntity whoClicked, boolean shiftClick) {
        this.recipe = recipe;
        this.inventory = inventory;
        this.whoClicked = whoClicked;
        this.shiftClick = shiftClick;
    }

    public Recipe getRecipe() {
        return recipe;
    }

    public CraftingInventory getInventory() {
        return inventory;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public boolean isShiftClick() {
        return shiftClick;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}

// Stand-in (stubs/) of the Paper API: a player takes a recipe's result from the grid.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Recipe;

public class CraftItemEvent extends Event implements Cancellable {

    private final Recipe recipe;
    private final HumanEntity whoClicked;
    private boolean cancelled;

    public CraftItemEvent(Recipe recipe, HumanEntity whoClicked) {
        this.recipe = recipe;
        this.whoClicked = whoClicked;
    }

    public Recipe getRecipe() {
        return recipe;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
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

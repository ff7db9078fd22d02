// Stand-in (stubs/) of the Paper API: a villager's offer and how often it was used.
package org.bukkit.inventory;

public class MerchantRecipe {

    private final ItemStack result;
    private final int maxUses;
    private int uses;

    public MerchantRecipe(ItemStack result, int maxUses) {
        this.result = result;
        this.maxUses = maxUses;
    }

    public ItemStack getResult() {
        return result;
    }

    public int getMaxUses() {
        return maxUses;
    }

    public int getUses() {
        return uses;
    }

    public void setUses(int uses) {
        this.uses = uses;
    }
}

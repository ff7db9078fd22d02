// Stand-in (stubs/) of the Paper API: a player trades with a villager.
package io.papermc.paper.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.MerchantRecipe;

/**
 * Unlike Paper's cancellable event, this stub holds just the player, trade and uses flag.
 */
public class PlayerTradeEvent extends Event {

    private final Player player;
    private final MerchantRecipe trade;
    private boolean increaseTradeUses;

    public PlayerTradeEvent(Player player, MerchantRecipe trade, boolean increaseTradeUses) {
        this.player = player;
        this.trade = trade;
        this.increaseTradeUses = increaseTradeUses;
    }

    public Player getPlayer() {
        return player;
    }

    public MerchantRecipe getTrade() {
        return trade;
    }

    public boolean isIncreaseTradeUses() {
        return increaseTradeUses;
    }

    public void setIncreaseTradeUses(boolean increaseTradeUses) {
        this.increaseTradeUses = increaseTradeUses;
    }
}

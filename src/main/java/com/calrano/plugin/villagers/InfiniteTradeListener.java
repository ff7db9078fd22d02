package com.calrano.plugin.villagers;

import io.papermc.paper.event.player.PlayerTradeEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Beskonacne ponude kod Villagera: trgovanje ne povecava broj
 * iskoriscenja ponude, pa nema limita.
 */
public class InfiniteTradeListener implements Listener {

    private final JavaPlugin plugin;

    public InfiniteTradeListener(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onTrade(PlayerTradeEvent event) {
        // The config is read on every trade, so a reload takes effect at once.
        if (!plugin.getConfig().getBoolean("villagers.infinite-trades", true)) return;
        // Iskljucivanje povecanja broja iskoriscenja garantuje beskonacne ponude.
        event.setIncreaseTradeUses(false);
    }
}

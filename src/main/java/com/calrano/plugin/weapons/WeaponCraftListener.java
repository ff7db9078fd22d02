/*
 * Enforces a one-time craft of each legendary weapon type, tracked in UnlockStore by the type's
 * id. onPrepareCraft empties the grid's result preview for a type already marked, and onCraft
 * blocks the take itself as a second gate. When the config flag is on, the first allowed craft
 * marks the type, unregisters its recipe and announces it to every online player. Shift-clicks
 * that would produce more than one copy are refused, so a single craft yields one weapon.
 */
package com.calrano.plugin.weapons;

import com.calrano.plugin.data.UnlockStore;

import java.time.Duration;
import java.util.Arrays;
import java.util.Objects;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.title.Title;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Blokira recepte za legendarna oruzja koja su vec iskovana na serveru.
 * Uz "global-single-craft = true" prvi craft belezi oruzje kao iskovano,
 * uklanja recept i obavestava sve igrace; nakon toga PrepareItemCraft
 * postavlja output na null, pa niko drugi ne moze da ga napravi.
 */
public class WeaponCraftListener implements Listener {

    private final JavaPlugin plugin;
    private final WeaponManager weaponManager;
    private final UnlockStore unlockStore;

    public WeaponCraftListener(JavaPlugin plugin, WeaponManager weaponManager, UnlockStore unlockStore) {
        this.plugin = plugin;
        this.weaponManager = weaponManager;
        this.unlockStore = unlockStore;
    }

    @EventHandler
    public void onPrepareCraft(PrepareItemCraftEvent event) {
        ItemStack result = event.getInventory().getResult();
        WeaponType type = weaponManager.getWeaponType(result);
        if (type == null) return;

        // The check does not read the config flag, so a type once marked stays blocked even if
        // global-single-craft is later turned off.
        if (unlockStore.isCrafted(type.getId())) {
            event.getInventory().setResult(null);
        }
    }

    @EventHandler
    public void onCraft(CraftItemEvent event) {
        // The type is read from the recipe's result, not from the grid's output slot.
        ItemStack result = event.getRecipe().getResult();
        WeaponType type = weaponManager.getWeaponType(result);
        if (type == null) return;
        // A non-player clicker returns without cancelling, so that craft is neither blocked nor
        // recorded.
        if (!(event.getWhoClicked() instanceof Player player)) return;

        if (unlockStore.isCrafted(type.getId())) {
            event.setCancelled(true);
            return;
        }
        // With the flag off, crafts go through unrecorded and the weapon can be made any number of
        // times.
        if (!plugin.getConfig().getBoolean("weapons.global-single-craft", true)) return;
        // A shift click crafts once for each set of ingredients in the grid, so with more than one
        // set it would forge several copies at once.
        if (event.isShiftClick() && Arrays.stream(event.getInventory().getMatrix()).filter(Objects::nonNull)
                .mapToInt(ItemStack::getAmount).filter(amount -> amount > 0).min().orElse(0) > 1) {
            // The smallest non-empty stack in the grid is the number of sets: stacks of 3, 1 and 2
            // give 1 and the craft proceeds, while stacks of 3 and 2 give 2 and it is cancelled.
            event.setCancelled(true);
            return;
        }

        // Marking happens before the announcement, so any later preview already sees the type as
        // crafted.
        unlockStore.markCrafted(type.getId());
        weaponManager.unregisterRecipe(type);
        announce(player, type);
    }

    private void announce(Player crafter, WeaponType type) {
        Component message = Component.text("⚔ ", NamedTextColor.GOLD)
                .append(Component.text(crafter.getName(), NamedTextColor.YELLOW))
                .append(Component.text(" je iskovao legendarno oruzje: ", NamedTextColor.GOLD))
                .append(type.getDisplayName())
                .append(Component.text(" ⚔", NamedTextColor.GOLD));

        // Each online player, the crafter included, gets the chat line, a title with half-second
        // fades and a three-second hold, and a sound at their own location.
        for (var online : Bukkit.getOnlinePlayers()) {
            online.sendMessage(message);
            online.showTitle(Title.title(
                    Component.text("Legendarno Oruzje!", NamedTextColor.GOLD),
                    type.getDisplayName(),
                    Title.Times.times(
                            Duration.ofMillis(500),
                            Duration.ofSeconds(3),
                            Duration.ofMillis(500))
            ));
            online.playSound(online.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1f, 1f);
        }
        plugin.getLogger().info(crafter.getName() + " je skraftovao " + type.getId() + " (global-single-craft).");
    }
}

package com.calrano.plugin.weapons;

import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Vracanje srca izgubljenog zbog Lifesteal Sword-a.
 * Shift + desni klik sa Totem of Undying u glavnoj ruci vraca max health
 * zabelezen u PDC (do cap-a) i trosi jedan totem.
 */
public class LifestealTotemListener implements Listener {

    private final JavaPlugin plugin;
    private final WeaponManager weaponManager;

    public LifestealTotemListener(JavaPlugin plugin, WeaponManager weaponManager) {
        this.plugin = plugin;
        this.weaponManager = weaponManager;
    }

    /**
     * Handles a sneaking right click with a totem in the main hand. It gives back lost max health
     * and lowers the stored lost count by the same amount, so no half heart is restored twice.
     */
    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // The offhand event is ignored, so a single click uses at most one totem.
        if (event.getHand() != EquipmentSlot.HAND) return;
        if (!event.getPlayer().isSneaking()) return; // shift + desni
        if (!event.getAction().isRightClick()) return;

        Player player = event.getPlayer();
        ItemStack totem = player.getInventory().getItemInMainHand();
        if (totem.getType() != Material.TOTEM_OF_UNDYING) return;

        PersistentDataContainer pdc = player.getPersistentDataContainer();
        // A player who was never drained has no entry and reads as 0. That ends the handler before
        // any totem is used.
        int lostSoFar = pdc.getOrDefault(weaponManager.lifestealLostKey, PersistentDataType.INTEGER, 0);
        AttributeInstance attr = player.getAttribute(Attribute.MAX_HEALTH);
        if (lostSoFar <= 0 || attr == null) return;

        // One totem gives back at most one drain, never more than was lost and never above the cap.
        int drain = plugin.getConfig().getInt("weapons.lifesteal-drain-half-hearts", 2);
        double cap = plugin.getConfig().getDouble("weapons.lifesteal-max-health-cap", 20.0);
        // Example: drain 2, lost 2, cap 19, base 18 gives min(2, 2, 1) = 1. The cast drops a
        // fractional gap, so a gap of 1.5 restores 1.
        int restored = (int) Math.min(Math.min(drain, lostSoFar), cap - attr.getBaseValue());
        if (restored <= 0) return;

        attr.setBaseValue(attr.getBaseValue() + restored);
        pdc.set(weaponManager.lifestealLostKey, PersistentDataType.INTEGER, lostSoFar - restored);
        totem.setAmount(totem.getAmount() - 1);
        // Only a click that restored health is cancelled. Every earlier return leaves the event
        // untouched.
        event.setCancelled(true);

        player.sendMessage("§aTotem of Undying ti je vratio izgubljeno srce! (Lifesteal Sword)");
    }
}

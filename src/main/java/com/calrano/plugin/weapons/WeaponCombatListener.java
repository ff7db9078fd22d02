package com.calrano.plugin.weapons;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Custom mehanika u borbi za legendarna oruzja.
 * Pali kada igrac napadne/ubije nesto ili koristi oruzje desnim klikom.
 */
public class WeaponCombatListener implements Listener {

    private final JavaPlugin plugin;
    private final WeaponManager weaponManager;
    private boolean sweeping;

    public WeaponCombatListener(JavaPlugin plugin, WeaponManager weaponManager) {
        this.plugin = plugin;
        this.weaponManager = weaponManager;
    }

    /**
     * Lifesteal Sword:
     *  - Killer se izleci za podeseni broj pola-srca (do max health, ograniceno cap-om).
     *  - Ako je zrtva igrac: max health joj se smanjuje za isti iznos (ne ispod minimuma),
     *    a gubitak se belezi u PDC.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onDeath(EntityDeathEvent event) {
        LivingEntity victim = event.getEntity();
        Player killer = victim.getKiller();
        if (killer == null) return;

        ItemStack weapon = killer.getInventory().getItemInMainHand();
        if (weaponManager.getWeaponType(weapon) != WeaponType.LIFESTEAL_SWORD) return;

        // The value is read as an int and widened, so fractional half-heart values in the config
        // are not supported.
        double healHalfHearts = plugin.getConfig().getInt("weapons.lifesteal-drain-half-hearts", 2);
        double cap = plugin.getConfig().getDouble("weapons.lifesteal-max-health-cap", 20.0);

        // Killer se leci, ali ne preko max health-a (ogranicenog cap-om)
        double killerMax = Math.min(getMaxHealth(killer), cap);
        double newKillerHealth = Math.min(killer.getHealth() + healHalfHearts, killerMax);
        killer.setHealth(newKillerHealth);

        // Zrtvi se smanjuje max health, ali ne ispod minimuma
        if (victim instanceof Player victimPlayer) {
            double minMax = plugin.getConfig().getInt("weapons.lifesteal-min-max-health", 2);
            double currentMax = Math.min(getMaxHealth(victimPlayer), cap);
            // With a current max of 20, a drain of 2 and a minimum of 2, the new max is 18, and it
            // never goes below the minimum.
            double newMax = Math.max(minMax, currentMax - healHalfHearts);

            AttributeInstance attr = victimPlayer.getAttribute(Attribute.MAX_HEALTH);
            // This sets the base value, so attribute modifiers still stack on top of the new max.
            if (attr != null) attr.setBaseValue(newMax);

            // Trajni zapis izgubljenog zivota u PDC
            PersistentDataContainer pdc = victimPlayer.getPersistentDataContainer();
            int lostSoFar = pdc.getOrDefault(weaponManager.lifestealLostKey, PersistentDataType.INTEGER, 0);
            // The counter adds the full drain even when the minimum clamp took less, so it can
            // exceed what was actually lost.
            pdc.set(weaponManager.lifestealLostKey, PersistentDataType.INTEGER, lostSoFar + (int) healHalfHearts);

            victimPlayer.sendMessage("§4Izgubio si srce zbog Lifesteal Sword-a! Drzi Totem of Undying i uradi shift + desni klik da ga vratis.");
        }

        killer.sendMessage("§cOsecas kako ti se zivot vraca... (Lifesteal Sword)");
    }

    private double getMaxHealth(LivingEntity entity) {
        AttributeInstance attr = entity.getAttribute(Attribute.MAX_HEALTH);
        return attr == null ? 20.0 : attr.getValue();
    }

    /**
     * Sacrifice Sword:
     *  Dok je u glavnoj ruci, shift + desni klik daje 1 charge (-2 half hearts).
     *  Svaki charge daje bonus DMG na svaki hit (re-calc u damage event).
     *  Broj charge-eva je ogranicen config-om.
     */
    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // The offhand event is ignored, so a single click is not counted twice.
        if (event.getHand() != EquipmentSlot.HAND) return;
        if (!event.getPlayer().isSneaking()) return; // shift + desni
        if (!event.getAction().isRightClick()) return;

        Player player = event.getPlayer();
        ItemStack weapon = player.getInventory().getItemInMainHand();
        if (weaponManager.getWeaponType(weapon) != WeaponType.SACRIFICE_SWORD) return;

        int maxCharges = plugin.getConfig().getInt("weapons.sacrifice-max-charges", 10);
        ItemMeta meta = weapon.getItemMeta();
        int charges = meta.getPersistentDataContainer().getOrDefault(
                weaponManager.sacrificeChargesKey, PersistentDataType.INTEGER, 0);

        if (charges >= maxCharges) {
            player.sendMessage("§dSacrifice Sword je vec na maksimalnom broju naboja!");
            return;
        }
        // A player must keep more than one heart, so the sacrifice can never kill them.
        if (player.getHealth() <= 2.0) {
            player.sendMessage("§cNemas dovoljno zivota da se zrtvujes!");
            return;
        }

        player.setHealth(player.getHealth() - 2.0);
        meta.getPersistentDataContainer().set(weaponManager.sacrificeChargesKey,
                PersistentDataType.INTEGER, charges + 1);
        // The meta is a copy, so the charge is only saved once it is written back to the item.
        weapon.setItemMeta(meta);
        player.sendMessage("§dZrtvovao si srce. Naboji: " + (charges + 1) + "/" + maxCharges);
        player.getWorld().spawnParticle(Particle.DAMAGE_INDICATOR, player.getLocation().add(0, 1, 0), 10);
    }

    /**
     * Damage handler za specijalne weapon mehanike:
     *  - Sacrifice: bonus DMG po charge-u
     *  - Battle Axe: splash damage (50%) nearby
     *  - Thunder Mace: lightning + Slowness pri padu
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onDamage(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player attacker)) return;
        ItemStack weapon = attacker.getInventory().getItemInMainHand();
        WeaponType type = weaponManager.getWeaponType(weapon);
        if (type == null) return;

        if (!(event.getEntity() instanceof LivingEntity victim)) return;

        switch (type) {
            case SACRIFICE_SWORD -> applySacrificeBonus(weapon, event);
            // The final damage is passed here, so splash damage is half of the primary hit after
            // armour and other reductions.
            case BATTLE_AXE -> applyBattleAxeSweep(attacker, victim, event.getFinalDamage());
            case THUNDER_MACE -> applyThunderMace(attacker, victim);
            default -> {}
        }
    }

    private void applySacrificeBonus(ItemStack weapon, EntityDamageByEntityEvent event) {
        double perCharge = plugin.getConfig().getDouble("weapons.sacrifice-damage-per-charge", 0.75);
        ItemMeta meta = weapon.getItemMeta();
        int charges = meta.getPersistentDataContainer().getOrDefault(
                weaponManager.sacrificeChargesKey, PersistentDataType.INTEGER, 0);
        if (charges <= 0) return;
        // The charge bonus is added to the base damage before reductions; 4 charges at 0.75 add
        // 3.0.
        event.setDamage(event.getDamage() + (charges * perCharge));
    }

    private void applyBattleAxeSweep(Player attacker, LivingEntity primaryTarget, double damage) {
        // Damage caused by the attacker raises new damage events with the axe still held; those
        // hits must not sweep again, or two mobs next to each other would sweep back and forth.
        if (sweeping) return;
        double radius = plugin.getConfig().getDouble("weapons.battle-axe-sweep-radius", 3.0);
        Location center = primaryTarget.getLocation();

        sweeping = true;
        for (Entity nearby : center.getWorld().getNearbyEntities(center, radius, radius, radius)) {
            if (nearby.equals(primaryTarget) || nearby.equals(attacker)) continue;
            if (!(nearby instanceof LivingEntity target)) continue;
            target.damage(damage * 0.50, attacker);
            // Lagani knockback od napadaca
            target.setVelocity(target.getVelocity().add(
                    target.getLocation().toVector().subtract(attacker.getLocation().toVector())
                            .normalize().multiply(0.4).setY(0.2)));
        }
        sweeping = false;
    }

    private void applyThunderMace(Player attacker, LivingEntity victim) {
        double minFall = plugin.getConfig().getDouble("weapons.thunder-mace-min-fall-distance", 1.5);
        // Only attacks made while falling trigger the effect; a hit on level ground has zero fall
        // distance.
        if (attacker.getFallDistance() < minFall) return; // mora pad

        // Grom vizualno i audio
        victim.getWorld().strikeLightningEffect(victim.getLocation());
        // Kratkotrajni Slowness III (sporost)
        victim.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 60, 2));
        attacker.sendMessage("§bThunder Mace odjekuje gromom!");
    }
}

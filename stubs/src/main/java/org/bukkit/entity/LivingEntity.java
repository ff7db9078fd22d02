// Stand-in (stubs/) of the Paper API: an entity with health, attributes, potion effects and
// equipment; damage from another entity fires EntityDamageByEntityEvent first, and when damage
// brings its health to 0 it dies and the server fires EntityDeathEvent.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {

    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private final Map<PotionEffectType, PotionEffect> potionEffects = new EnumMap<>(PotionEffectType.class);
    private final EntityEquipment equipment = new EntityEquipment();
    private double health = 20;
    private Player killer;
    private boolean removeWhenFarAway = true;

    public LivingEntity(Location location) {
        super(location);
        attributes.put(Attribute.MAX_HEALTH, new AttributeInstance(20));
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        if (health < 0 || health > getAttribute(Attribute.MAX_HEALTH).getValue()) {
            throw new IllegalArgumentException("Health must be between 0 and max health, was " + health);
        }
        this.health = health;
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }

    public void damage(double amount, Entity source) {
        if (health <= 0) {
            return;
        }
        // Damage with no source fires no event here, where the server fires EntityDamageEvent.
        if (source != null) {
            EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(source, this, amount);
            Bukkit.getPluginManager().callEvent(event);
            if (event.isCancelled()) {
                return;
            }
            amount = event.getFinalDamage();
        }
        health = Math.max(0, health - amount);
        if (health == 0) {
            // Only a player who lands the killing blow counts as killer here, where the server
            // also credits a player who hurt it shortly before.
            killer = source instanceof Player player ? player : null;
            // The dead entity stays in its world's entity list, where the server removes it.
            Bukkit.getPluginManager().callEvent(new EntityDeathEvent(this));
        }
    }

    public Player getKiller() {
        return killer;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        potionEffects.put(effect.getType(), effect);
        return true;
    }

    public PotionEffect getPotionEffect(PotionEffectType type) {
        return potionEffects.get(type);
    }

    public EntityEquipment getEquipment() {
        return equipment;
    }

    public void setRemoveWhenFarAway(boolean remove) {
        this.removeWhenFarAway = remove;
    }
}

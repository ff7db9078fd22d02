// Stand-in (stubs/) of the Paper API: something in a world, with its position, motion, name and data.
package org.bukkit.entity;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.util.Vector;

public class Entity {

    private final PersistentDataContainer persistentData = new PersistentDataContainer();
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private float fallDistance;
    private Component customName;
    private boolean customNameVisible;

    public Entity(Location location) {
        this.location = location.clone();
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        this.location = location.clone();
        // This always succeeds here, where Paper returns false for a removed entity or one
        // carrying passengers.
        return true;
    }

    public Vector getVelocity() {
        return velocity.clone();
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    public float getFallDistance() {
        return fallDistance;
    }

    public void setFallDistance(float fallDistance) {
        this.fallDistance = fallDistance;
    }

    public Component customName() {
        return customName;
    }

    public void customName(Component customName) {
        this.customName = customName;
    }

    public void setCustomNameVisible(boolean customNameVisible) {
        this.customNameVisible = customNameVisible;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return persistentData;
    }
}

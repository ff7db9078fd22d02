// Stand-in (stubs/) of the Paper API: a named human with a player inventory.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity {

    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();

    public HumanEntity(String name, Location location) {
        super(location);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }
}

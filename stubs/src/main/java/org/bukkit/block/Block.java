// Stand-in (stubs/) of the Paper API: one block of a world; a chest block keeps its inventory.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;

public class Block {

    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type;
    private Inventory inventory;

    public Block(World world, int x, int y, int z, Material type) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type, boolean applyPhysics) {
        // applyPhysics is ignored, so neighbouring blocks are never updated as the server would
        // update them.
        this.type = type;
        this.inventory = type == Material.CHEST ? new Inventory(27) : null;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public BlockState getState() {
        return inventory != null ? new Chest(this, inventory) : new BlockState(this);
    }
}

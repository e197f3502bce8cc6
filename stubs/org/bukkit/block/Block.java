// Bukkit stand-in: a chest keeps its state until the type changes.
package org.bukkit.block;

import org.bukkit.*;

public class Block {
    private final Location location;
    private Material type;
    private Chest state;

    public Block(Location location, Material type) {
        this.location = location;
        this.type = type;
    }

    public Material getType() { return type; }

    public void setType(Material type) {
        this.type = type;
        state = type == Material.CHEST ? new Chest() : null;
        Server.print("block " + type + " at " + location);
    }

    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    /**
     * Same live chest each call, unlike Bukkit's new snapshot per call.
     */
    public Chest getState() { return state; }
}

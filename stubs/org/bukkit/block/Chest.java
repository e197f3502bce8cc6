// Bukkit stand-in.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

/**
 * A class here, while Bukkit's Chest is an interface.
 */
public class Chest {
    private final Inventory inventory = new Inventory();

    public Inventory getBlockInventory() { return inventory; }
}

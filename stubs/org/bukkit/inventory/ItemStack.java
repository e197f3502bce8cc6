// Bukkit stand-in: only leather armour has a meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public record ItemStack(Material type, int amount, LeatherArmorMeta meta) {
    public ItemStack(Material type, int amount) {
        this(type, amount, type.name().startsWith("LEATHER_") ? new LeatherArmorMeta() : null);
    }

    public ItemStack(Material type) { this(type, 1); }
    public LeatherArmorMeta getItemMeta() { return meta; }
    /**
     * Ignored; getItemMeta gives the live meta, not Bukkit's copy.
     */
    public void setItemMeta(LeatherArmorMeta meta) { }

    @Override
    public String toString() { return type + " x" + amount; }
}

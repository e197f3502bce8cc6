// Bukkit stand-in.
package org.bukkit.inventory;

public class EntityEquipment {
    /**
     * Public fields here, while Bukkit reaches these only through its getters.
     */
    public ItemStack helmet, chestplate, leggings, boots;

    public void setHelmet(ItemStack item) { helmet = item; }
    public void setChestplate(ItemStack item) { chestplate = item; }
    public void setLeggings(ItemStack item) { leggings = item; }
    public void setBoots(ItemStack item) { boots = item; }
}

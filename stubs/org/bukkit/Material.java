// Bukkit stand-in.
package org.bukkit;

public enum Material {
    /**
     * Only a few of Bukkit's materials.
     */
    AIR, GRASS_BLOCK, CHEST, DIAMOND, EMERALD, GOLDEN_APPLE, PLAYER_HEAD,
    LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS;

    public boolean isSolid() { return this == GRASS_BLOCK || this == CHEST; }
}

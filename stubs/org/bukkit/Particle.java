// Bukkit stand-in.
package org.bukkit;

public enum Particle {
    CLOUD, EXPLOSION_LARGE, SMOKE_LARGE
}

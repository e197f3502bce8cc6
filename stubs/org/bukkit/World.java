// Bukkit stand-in: a flat world, solid up to y 64.
package org.bukkit;

import java.util.*;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

public class World {
    public final Map<List<Integer>, Block> blocks = new HashMap<>();
    public final List<ArmorStand> entities = new ArrayList<>();

    public Block getBlockAt(Location at) {
        int x = (int) Math.floor(at.x), y = (int) Math.floor(at.y), z = (int) Math.floor(at.z);
        return blocks.computeIfAbsent(List.of(x, y, z),
                key -> new Block(new Location(this, x, y, z), y > 64 ? Material.AIR : Material.GRASS_BLOCK));
    }

    public int getHighestBlockYAt(Location at) {
        Location column = at.clone();
        // Never goes below y 64, even through cleared blocks, unlike Bukkit's search for the
        // highest non-air block.
        for (column.y = 319; column.y > 64 && getBlockAt(column).getType() == Material.AIR; column.y--) {
        }
        return (int) column.y;
    }

    /**
     * Ignores type: always an armor stand.
     */
    public ArmorStand spawnEntity(Location at, EntityType type) {
        Server.print("spawned " + type + " at " + at);
        ArmorStand entity = new ArmorStand(at);
        entities.add(entity);
        return entity;
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) { Server.print("sound " + sound + " at " + at); }

    public void spawnParticle(Particle particle, Location at, int count) {
        Server.print("particles " + particle + " x" + count + " at " + at);
    }

    public void spawnParticle(Particle particle, Location at, int count, double dx, double dy, double dz, double speed) {
        spawnParticle(particle, at, count);
    }

    public void dropItemNaturally(Location at, ItemStack item) { Server.print("dropped " + item + " at " + at); }
}

// Bukkit stand-in: keeps only the looks that are checked.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.inventory.EntityEquipment;

public class ArmorStand {
    public Location location;
    public float yaw;
    public String customName;
    public boolean gravity = true, invulnerable;
    private final EntityEquipment equipment = new EntityEquipment();

    public ArmorStand(Location location) { this.location = location.clone(); }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public void teleport(Location to) { location = to.clone(); }
    /**
     * Pitch is ignored.
     */
    public void setRotation(float yaw, float pitch) { this.yaw = yaw; }

    public void remove() {
        getWorld().entities.remove(this);
        Server.print("removed ARMOR_STAND " + customName + " at " + location);
    }

    public void setCustomName(String name) { customName = name; }
    /**
     * These setters ignore their argument, so none of these looks is kept, unlike Bukkit's
     * ArmorStand.
     */
    public void setCustomNameVisible(boolean visible) { }
    public void setInvisible(boolean invisible) { }
    public void setGravity(boolean gravity) { this.gravity = gravity; }
    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
    public void setArms(boolean arms) { }
    public void setSmall(boolean small) { }
    public EntityEquipment getEquipment() { return equipment; }
}

// Bukkit stand-in.
package org.bukkit;

public class Location {
    private final World world;
    public double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Location add(double dx, double dy, double dz) {
        x += dx;
        y += dy;
        z += dz;
        return this;
    }

    public Location subtract(double dx, double dy, double dz) { return add(-dx, -dy, -dz); }

    @Override
    public Location clone() { return new Location(world, x, y, z); }
    public void setY(double y) { this.y = y; }
    public double getY() { return y; }
    public World getWorld() { return world; }

    /**
     * Coordinates to one decimal, unlike Bukkit's Location{world=…,x=…} form.
     */
    @Override
    public String toString() { return String.format("%.1f %.1f %.1f", x, y, z); }
}

// Bukkit stand-in.
package org.bukkit;

public enum ChatColor {
    /**
     * Only six of the constants Bukkit's ChatColor defines.
     */
    RED, GREEN, GOLD, YELLOW, BOLD, UNDERLINE;

    @Override
    public String toString() { return "§" + "ca6eln".charAt(ordinal()); }
}

// Bukkit stand-in: 27 slots, an empty one is null.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Iterator;

public class Inventory implements Iterable<ItemStack> {
    private final ItemStack[] slots = new ItemStack[27];

    /**
     * Never merges into equal stacks, unlike Bukkit.
     */
    public void addItem(ItemStack item) { slots[Arrays.asList(slots).indexOf(null)] = item; }
    public void clear() { Arrays.fill(slots, null); }
    public Iterator<ItemStack> iterator() { return Arrays.asList(slots).iterator(); }
}

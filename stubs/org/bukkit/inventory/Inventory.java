// Stand-in: server API.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
    private final ItemStack[] slots;
    private final String title;
    public Inventory(int size, String title) { slots = new ItemStack[size]; this.title = title; }
    public int getSize() { return slots.length; }
    public String getTitle() { return title; }
    public ItemStack getItem(int slot) { return slots[slot]; }
    public void setItem(int slot, ItemStack item) { slots[slot] = item; }
    /**
     * First free slot only, while Bukkit merges stacks and returns what doesn't fit.
     */
    public void addItem(ItemStack item) { slots[Arrays.asList(slots).indexOf(null)] = item; }

    @Override
    public String toString() {
        String text = "";
        for (int i = 0; i < slots.length; i++) text += slots[i] == null ? "" : "\n  " + i + ": " + slots[i];
        return text;
    }
}

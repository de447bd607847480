// Stand-in for Bukkit's PlayerInventory (Bukkit is served by no registry reached here): 36 slots.
package org.bukkit.inventory;

public class PlayerInventory {
    private ItemStack[] items = new ItemStack[36];

    public int firstEmpty() {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) return i;
        }
        return -1;
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    /** Empties each slot that holds this stack. */
    public void remove(ItemStack item) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == item) items[i] = null;
        }
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    public void setContents(ItemStack[] contents) {
        items = contents.clone();
    }

    public void clear() {
        items = new ItemStack[36];
    }
}

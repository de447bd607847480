// Stand-in for Bukkit's ItemStack (Bukkit is served by no registry reached here).
package org.bukkit.inventory;

public class ItemStack {
    private final int type;
    private int amount;

    public ItemStack(int type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public int getTypeId() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }

    @Override
    public String toString() {
        return type + "x" + amount;
    }
}

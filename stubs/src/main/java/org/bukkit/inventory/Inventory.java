// Stand-in for the Bukkit server API: only what SmartBackpacks calls.
package org.bukkit.inventory;

public class Inventory {
    private final ItemStack[] contents;
    final String title;

    public Inventory(int size, String title) {
        this.contents = new ItemStack[size];
        this.title = title;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void setContents(ItemStack[] items) {
        if (items.length > contents.length) throw new IllegalArgumentException("Invalid inventory size");
        // Slots past items.length keep their items here; Bukkit clears them.
        System.arraycopy(items, 0, contents, 0, items.length);
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }
}

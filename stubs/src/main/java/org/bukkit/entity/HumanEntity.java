// Stand-in for the Bukkit server API: only what SmartBackpacks calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class HumanEntity extends CommandSender {
    private final UUID uuid;
    private InventoryView openView;

    public HumanEntity(Server server, String name) {
        super(server, name);
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public InventoryView getOpenInventory() {
        return openView;
    }

    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        openView = new InventoryView(this, inventory);
        ItemStack[] contents = inventory.getContents();
        // Bukkit sends no chat line on opening; this stub prints the title, size and filled slots.
        StringBuilder shown = new StringBuilder("open " + openView.getTitle() + " (" + contents.length + " slots)");
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] != null) shown.append(' ').append(slot).append('=').append(contents[slot]);
        }
        sendMessage(shown.toString());
        return openView;
    }

    public void closeInventory() {
        if (openView == null) return;
        InventoryView closed = openView;
        openView = null;
        server.getPluginManager().callEvent(new InventoryCloseEvent(closed));
    }
}

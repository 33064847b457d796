/*
 * Standalone admin command that prints each configured backpack id with its slot count and the
 * permission node needed to open it, reading straight from the plugin config. Only players with
 * smartbackpacks.admin get the list.
 */
package com.norderia.backpacks;

import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BackpackListCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Pattern matching binds the sender as p only when it is a Player; every other sender
        // falls through to the refusal at the end.
        if (sender instanceof Player p) {
            if (!p.hasPermission("smartbackpacks.admin")) {
                p.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
                return true;
            }

            // Show list of backpacks with size and permission
            Set<String> backpacks = BackpacksPlugin.getInstance().getConfig().getConfigurationSection("backpacks").getKeys(false);
            p.sendMessage(ChatColor.GOLD + "=== Backpacks List ===");
            for (String id : backpacks) {
                // A missing size shows as 27, the same default that opening a backpack uses.
                int size = BackpacksPlugin.getInstance().getConfig().getInt("backpacks." + id + ".size", 27);
                String perm = "smartbackpacks.open." + id;
                p.sendMessage(ChatColor.AQUA + id + ChatColor.WHITE + " - Size: " + size + " - Permission: " + perm);
            }
            return true;
        }
        // Console and other non-player senders get a plain, uncoloured refusal.
        sender.sendMessage("Only players can use this command.");
        return true;
    }
}

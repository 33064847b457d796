/*
 * Handles the /backpack command and its tab completion, with the plugin config's "backpacks"
 * section as the shared list of backpack definitions. "open" checks that the id exists and that
 * the player may open it, then asks DataHandler.cargarMochila for that player's stored inventory
 * and opens it. "list", "add", "remove" and "reload" need smartbackpacks.admin and read or rewrite
 * that section; add and remove save the config to disk at once. Every player-facing text goes
 * through Utils, so prefixes, placeholders and colours come from the messages and config files.
 */
package com.norderia.backpacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * One instance serves as both the executor and the tab completer, so both paths read the same
 * config through the same plugin reference.
 */
public class BackpackCommand implements CommandExecutor, TabCompleter {
    /**
     * Fetched once when this object is built, so the plugin instance must already exist at that
     * point.
     */
    private final BackpacksPlugin plugin = BackpacksPlugin.getInstance();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A bare "/backpack" shows the help screen; returning true stops Bukkit from also printing
        // the plugin.yml usage line.
        if (args.length == 0) {
            sendUsage(sender);
            return true;
        }

        // Lowercasing makes subcommands case-insensitive, so "OPEN" and "Open" both reach the
        // "open" branch.
        String sub = args[0].toLowerCase();
        switch (sub) {
            case "open":
                // Only a Player can have an inventory opened on it, so console and command blocks
                // are refused before handleOpen.
                if (!(sender instanceof Player)) {
                    sender.sendMessage(Utils.msg("player-only"));
                    return true;
                }
                handleOpen((Player) sender, args);
                break;
            case "list":
                // The four admin subcommands each repeat this same smartbackpacks.admin gate
                // before their handler runs.
                if (!sender.hasPermission("smartbackpacks.admin")) {
                    sender.sendMessage(Utils.msg("no-permission"));
                    return true;
                }
                handleList(sender);
                break;
            case "add":
                if (!sender.hasPermission("smartbackpacks.admin")) {
                    sender.sendMessage(Utils.msg("no-permission"));
                    return true;
                }
                handleAdd(sender, args);
                break;
            case "remove":
                if (!sender.hasPermission("smartbackpacks.admin")) {
                    sender.sendMessage(Utils.msg("no-permission"));
                    return true;
                }
                handleRemove(sender, args);
                break;
            case "reload":
                if (!sender.hasPermission("smartbackpacks.admin")) {
                    sender.sendMessage(Utils.msg("no-permission"));
                    return true;
                }
                // Re-reads config.yml from disk, so new backpack ids, sizes and titles apply to
                // the next open without a restart.
                plugin.reloadConfig();
                plugin.loadMessages();
                sender.sendMessage(Utils.msg("reload-success"));
                break;
            default:
                sendUsage(sender);
                break;
        }
        // Every path returns true, so an unknown subcommand gets sendUsage instead of Bukkit's
        // usage line.
        return true;
    }

    /**
     * Prints the full command list to any sender, whatever their permissions.
     */
    private void sendUsage(CommandSender sender) {
        String version = BackpacksPlugin.getInstance().getDescription().getVersion();

        sender.sendMessage("");
        // The gradient and bold tags are expanded by ColorUtil.colorize, which also turns "&7"
        // into grey.
        sender.sendMessage(ColorUtil.colorize("<gradient:#ce934d:#fffba4><bold>Smart</bold></gradient><gradient:#a2afb8:#fdfefe><bold>Backpacks</bold></gradient> &7Plugin"));
        sender.sendMessage(ChatColor.DARK_GRAY + "\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
        sender.sendMessage(ChatColor.GRAY + " Version: " + ChatColor.WHITE + version);
        sender.sendMessage(ChatColor.GRAY + " Author: " + ChatColor.AQUA + "https://plugins.example/organization/example-studio");
        sender.sendMessage(ChatColor.GRAY + " Commands:");
        sender.sendMessage(ChatColor.GOLD + " \u27a4 /backpack open <name>");
        sender.sendMessage(ChatColor.GOLD + " \u27a4 /backpack list");
        sender.sendMessage(ChatColor.GOLD + " \u27a4 /backpack add <name> <size> <title>");
        sender.sendMessage(ChatColor.GOLD + " \u27a4 /backpack remove <name>");
        sender.sendMessage(ChatColor.GOLD + " \u27a4 /backpack reload");
        sender.sendMessage(ChatColor.DARK_GRAY + "\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
        sender.sendMessage("");
    }

    private void handleOpen(Player player, String[] args) {
        if (args.length < 2) {
            player.sendMessage(Utils.msg("not-enough-args"));
            return;
        }

        // Ids are lowercased here and in handleAdd, so "/backpack open Big" finds the key "big".
        String backpackId = args[1].toLowerCase();
        // The existence check runs before the permission check, so an unknown id always reports
        // not-found, even to players without permission.
        if (!plugin.getConfig().contains("backpacks." + backpackId)) {
            Map<String, String> vars = Map.of("name", backpackId);
            player.sendMessage(Utils.msg("backpack-not-found", vars));
            return;
        }

        // Either the per-backpack node (e.g. smartbackpacks.open.big) or the blanket
        // smartbackpacks.open node is enough.
        if (!player.hasPermission("smartbackpacks.open." + backpackId) && !player.hasPermission("smartbackpacks.open")) {
            player.sendMessage(Utils.msg("no-permission"));
            return;
        }

        // Falls back to 27 slots and the title "Backpack" when the entry lacks those keys.
        int size = plugin.getConfig().getInt("backpacks." + backpackId + ".size", 27);
        String title = plugin.getConfig().getString("backpacks." + backpackId + ".title", "Backpack");

        // The title is colorized the same way InventoryListener colorizes config titles, because
        // that listener finds the backpack to save by comparing the open view's title with them.
        Inventory inv = DataHandler.cargarMochila(player.getUniqueId(), backpackId, size, ColorUtil.colorize(title));
        player.openInventory(inv);

        Map<String, String> vars = Map.of("name", backpackId);
        player.sendMessage(Utils.msg("backpack-opened", vars));
    }

    private void handleList(CommandSender sender) {
        sender.sendMessage(Utils.msgRaw("&fAvailable backpacks:"));
        // getKeys(false) returns only the direct children, i.e. the backpack ids, not their size
        // or title keys.
        for (String key : plugin.getConfig().getConfigurationSection("backpacks").getKeys(false)) {
            // With no default, a missing size is shown as 0.
            int size = plugin.getConfig().getInt("backpacks." + key + ".size");
            String perm = "smartbackpacks.open." + key;
            sender.sendMessage(Utils.msgRaw("&e- &f" + key + " | size: " + size + " | perm: " + perm));
        }
    }

    private void handleAdd(CommandSender sender, String[] args) {
        // Needs a name, a size and at least one title word, e.g. "add big 54 Big Pack" gives four
        // arguments.
        if (args.length < 4) {
            sender.sendMessage(Utils.msg("not-enough-args"));
            return;
        }

        String name = args[1].toLowerCase();
        // An existing id is never overwritten; the admin must remove it first.
        if (plugin.getConfig().contains("backpacks." + name)) {
            Map<String, String> vars = Map.of("name", name);
            sender.sendMessage(Utils.msg("add-exists", vars));
            return;
        }

        int size;
        try {
            size = Integer.parseInt(args[2]);
        } catch (NumberFormatException e) {
            sender.sendMessage(Utils.msg("invalid-number"));
            return;
        }

        // Only whole chest rows are accepted: 9, 18, 27, 36, 45 or 54. For example, 30 fails
        // because 30 % 9 = 3, and 63 fails because it is above 54.
        if (size < 9 || size > 54 || size % 9 != 0) {
            sender.sendMessage(Utils.msg("add-invalid-size"));
            return;
        }

        // All arguments from the fourth onward are rejoined with single spaces, e.g. ["Big",
        // "&aPack"] becomes "Big &aPack". It is stored raw and only colorized when the backpack is
        // opened.
        StringBuilder titleBuilder = new StringBuilder();
        for (int i = 3; i < args.length; i++) {
            if (i > 3) titleBuilder.append(" ");
            titleBuilder.append(args[i]);
        }
        String title = titleBuilder.toString();

        plugin.getConfig().set("backpacks." + name + ".size", size);
        plugin.getConfig().set("backpacks." + name + ".title", title);
        // Written to disk at once, so the new backpack survives a restart or a later reload.
        plugin.saveConfig();

        Map<String, String> vars = new HashMap<>();
        vars.put("name", name);
        vars.put("size", String.valueOf(size));
        vars.put("title", title);
        sender.sendMessage(Utils.msg("add-success", vars));
    }

    private void handleRemove(CommandSender sender, String[] args) {
        if (args.length < 2) {
            sender.sendMessage(Utils.msg("not-enough-args"));
            return;
        }

        // Lowercased to match the lowercased keys written by handleAdd.
        String name = args[1].toLowerCase();
        if (!plugin.getConfig().contains("backpacks." + name)) {
            Map<String, String> vars = Map.of("name", name);
            sender.sendMessage(Utils.msg("remove-not-found", vars));
            return;
        }

        // Setting the path to null drops the whole entry, size and title together. This method
        // does not touch the players' saved data files.
        plugin.getConfig().set("backpacks." + name, null);
        plugin.saveConfig();

        Map<String, String> vars = Map.of("name", name);
        sender.sendMessage(Utils.msg("remove-success", vars));
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        // For the first argument, subcommands are filtered by prefix against the lowercased input,
        // e.g. "re" suggests "remove" and "reload".
        if (args.length == 1) {
            String[] subs = {"open", "list", "add", "remove", "reload"};
            for (String sub : subs) {
                if (sub.startsWith(args[0].toLowerCase())) completions.add(sub);
            }
            return completions;
        }
        // Only "open" and "remove" take a backpack id, so only they get suggestions for the
        // configured ids.
        if (args.length == 2 && (args[0].equalsIgnoreCase("open") || args[0].equalsIgnoreCase("remove"))) {
            for (String key : plugin.getConfig().getConfigurationSection("backpacks").getKeys(false)) {
                if (key.startsWith(args[1].toLowerCase())) {
                    completions.add(key);
                }
            }
            return completions;
        }
        // Returns an empty list rather than null, so no suggestions at all are offered for other
        // argument positions.
        return completions;
    }
}

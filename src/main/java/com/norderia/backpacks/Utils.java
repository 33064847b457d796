/*
 * Builds chat and console text. msg looks up a message path, fills in %prefix% and <key>
 * placeholders, then colorizes it. msgRaw puts the configured prefix before a literal string.
 * logCentered pads console lines to a fixed width.
 */
package com.norderia.backpacks;

import java.util.Map;

import org.bukkit.ChatColor;

public class Utils {

    public static String msg(String path, Map<String, String> placeholders) {
        // A missing path yields a red "Unknown message" line naming the path instead of null.
        String raw = BackpacksPlugin.getInstance().getMessages().getString(path, "&cUnknown message: " + path);
        String prefix = BackpacksPlugin.getInstance().getConfig().getString("prefix", "&6SmartBackpacks &8»");

        // The prefix is inserted before the placeholder pass, so a <name> inside the prefix is
        // also filled in.
        raw = raw.replace("%prefix%", prefix);

        if (placeholders != null) {
            for (var entry : placeholders.entrySet()) {
                // Values are inserted before colorizing, so '&' codes or tags inside a value, such
                // as a backpack title, are rendered too.
                raw = raw.replace("<" + entry.getKey() + ">", entry.getValue());
            }
        }

        return ColorUtil.colorize(raw);
    }

    public static String msg(String path) {
        return msg(path, null);
    }

    /**
     * Imprime un mensaje alineado al centro en la consola.
     * Soporta colores con '&'.
     */
    public static void logCentered(String message) {
        final int CONSOLE_WIDTH = 55; // Ancho aproximado visible en consola (ajustable)
        
        // Reemplazar códigos de colores para calcular tamaño sin colores
        String colored = ChatColor.translateAlternateColorCodes('&', message);
        String stripped = ChatColor.stripColor(colored);

        // With 55 columns, a 15-character stripped line gets (55 - 15) / 2 = 20 spaces, and lines
        // longer than 55 get none.
        int padding = Math.max((CONSOLE_WIDTH - stripped.length()) / 2, 0);
        String spaces = " ".repeat(padding);

        BackpacksPlugin.getInstance().getServer().getConsoleSender().sendMessage(spaces + colored);
    }

    /**
     * Skips the messages file entirely; the text is only prefixed with a space and colorized.
     */
    public static String msgRaw(String raw) {
        String prefix = BackpacksPlugin.getInstance().getConfig().getString("prefix", "&6SmartBackpacks &8»");
        return ColorUtil.colorize(prefix + " " + raw);
    }
}

// Stand-in for the Bukkit server API: only what SmartBackpacks calls.
package org.bukkit;

public enum ChatColor {
    /**
     * This stub has only these six of Bukkit's colours.
     */
    GOLD('6'), DARK_GRAY('8'), GRAY('7'), AQUA('b'), RED('c'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, text);
    }

    public static String stripColor(String input) {
        return net.md_5.bungee.api.ChatColor.stripColor(input);
    }
}

// Stand-in for the Bukkit server API: only what SmartBackpacks calls.
package org.bukkit;

public enum Sound {
    BLOCK_CHEST_CLOSE
}

// Stand-in for the Bukkit server API: only what SmartBackpacks calls.
package org.bukkit.event;

public interface Listener {
}

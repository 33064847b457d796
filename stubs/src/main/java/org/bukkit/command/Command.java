// Stand-in for the Bukkit server API: only what SmartBackpacks calls.
package org.bukkit.command;

public abstract class Command {
}

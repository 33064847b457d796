// Stand-in for the Bukkit server API: only what SmartBackpacks calls.
// A sender's messages are printed as "[name] message"; a player starts with no permission.
package org.bukkit.command;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Server;

public class CommandSender {
    protected final Server server;
    private final String name;
    private final Set<String> permissions = new HashSet<>();

    public CommandSender(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public void sendMessage(String message) {
        server.out.println("[" + name + "] " + message);
    }

    /**
     * Ignores plugin.yml permission defaults, which Bukkit applies.
     */
    public boolean hasPermission(String node) {
        return permissions.contains(node);
    }

    public void addPermission(String node) {
        permissions.add(node);
    }
}

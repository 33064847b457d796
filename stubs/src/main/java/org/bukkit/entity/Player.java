// Stand-in for the Bukkit server API: only what SmartBackpacks calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;

public class Player extends HumanEntity {
    public Player(Server server, String name) {
        super(server, name);
    }

    public Location getLocation() {
        return new Location();
    }

    /**
     * Prints the sound instead of playing it.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sendMessage("sound " + sound);
    }
}

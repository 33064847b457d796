// Stand-in for the Bukkit server API: only what SmartBackpacks calls.
// The plugin.yml that the server reads: name, version, main and the declared commands.
package org.bukkit.plugin;

import java.util.Set;

import org.bukkit.configuration.file.YamlConfiguration;

public class PluginDescriptionFile {
    private final YamlConfiguration yml;

    public PluginDescriptionFile(YamlConfiguration yml) {
        this.yml = yml;
    }

    public String getName() {
        return yml.getString("name");
    }

    public String getVersion() {
        return yml.getString("version");
    }

    public String getMain() {
        return yml.getString("main");
    }

    public Set<String> getCommands() {
        // Throws without a commands key; Bukkit gives none.
        return yml.getConfigurationSection("commands").getKeys(false);
    }
}

/*
 * Starts the plugin: it stores itself as the static instance, writes default config.yml and
 * messages.yml into the data folder if they are absent, and loads the messages. It then wires the
 * backpack command (executor and tab completer), the backpacklist command and the inventory
 * listener, and logs a centred start-up line.
 */
package com.norderia.backpacks;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class BackpacksPlugin extends JavaPlugin {
    private static BackpacksPlugin instance;
    private FileConfiguration messages;

    @Override
    public void onEnable() {
        // Set first, so getInstance already returns this plugin while the commands and listener
        // below are built.
        instance = this;
        saveDefaultConfig();
        loadMessages();

        BackpackCommand backpackCommand = new BackpackCommand();
        getCommand("backpack").setExecutor(backpackCommand);
        getCommand("backpack").setTabCompleter(backpackCommand);
        getCommand("backpacklist").setExecutor(new BackpackListCommand());
        getServer().getPluginManager().registerEvents(new InventoryListener(), this);

        Utils.logCentered("&6SmartBackpacks &fv" + getDescription().getVersion() + " &aenabled");
    }

    public static BackpacksPlugin getInstance() {
        return instance;
    }

    public FileConfiguration getMessages() {
        return messages;
    }

    public void loadMessages() {
        File file = new File(getDataFolder(), "messages.yml");
        if (!file.exists()) saveResource("messages.yml", false);
        messages = YamlConfiguration.loadConfiguration(file);
    }
}

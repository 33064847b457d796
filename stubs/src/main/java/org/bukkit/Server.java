// Stand-in for the Bukkit server API: only what SmartBackpacks calls.
// Its main loads the plugin that plugin.yml names, then runs typed lines (see the README) until "stop".
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    public final PrintStream out;
    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final CommandSender console = new CommandSender(this, "console") {
        @Override
        public boolean hasPermission(String node) {
            // Every check passes here; in Bukkit the console still fails a permission whose
            // default is false.
            return true;
        }
    };

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
    }

    public static void main(String[] args) throws IOException {
        Server server = new Server(new File("."), System.out);
        JavaPlugin plugin = server.enablePlugin();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            try {
                server.type(line);
            } catch (RuntimeException e) {
                server.out.println("Could not run \"" + line + "\": " + e);
            }
        }
        plugin.onDisable();
    }

    public JavaPlugin enablePlugin() {
        InputStream yml = getClass().getClassLoader().getResourceAsStream("plugin.yml");
        PluginDescriptionFile description = new PluginDescriptionFile(
                YamlConfiguration.loadConfiguration(new InputStreamReader(yml, StandardCharsets.UTF_8)));
        // Only command names are registered; Bukkit also applies the aliases, permission and usage
        // that plugin.yml gives each command.
        description.getCommands().forEach(name -> commands.put(name, new PluginCommand()));
        JavaPlugin plugin;
        try {
            plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load " + description.getMain(), e);
        }
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
        plugin.onEnable();
        return plugin;
    }

    public void type(String line) {
        String[] words = line.split(" ", 2);
        CommandSender sender = words[0].equals("console") ? console
                : players.computeIfAbsent(words[0], name -> new Player(this, name));
        String rest = words.length > 1 ? words[1] : "";
        boolean tab = rest.startsWith("tab /");
        if (tab || rest.startsWith("/")) {
            String[] parts = rest.substring(tab ? 5 : 1).split(" ", tab ? -1 : 0);
            PluginCommand command = commands.get(parts[0].toLowerCase());
            String[] args = Arrays.copyOfRange(parts, 1, parts.length);
            if (command == null) {
                sender.sendMessage("Unknown command. Type \"/help\" for help.");
            } else if (tab) {
                sender.sendMessage(String.valueOf(command.tabComplete(sender, parts[0], args)));
            } else {
                command.execute(sender, parts[0], args);
            }
            return;
        }
        String[] action = rest.split(" ");
        switch (action[0]) {
            case "perm" -> sender.addPermission(action[1]);
            case "put" -> ((Player) sender).getOpenInventory().getTopInventory()
                    .setItem(Integer.parseInt(action[1]), new ItemStack(action[2], Integer.parseInt(action[3])));
            case "close" -> ((Player) sender).closeInventory();
            default -> out.println("Unknown line: " + line);
        }
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }
}

package com.norderia.backpacks;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class InventoryListener implements Listener {
    @EventHandler
    public void onInventoryClose(InventoryCloseEvent e) {
        // Asegurarse de que es un jugador
        if (!(e.getPlayer() instanceof Player)) return;

        Player p = (Player) e.getPlayer();
        String title = e.getView().getTitle();

        // Buscar la mochila correspondiente al título del inventario
        BackpacksPlugin plugin = BackpacksPlugin.getInstance();
        for (String key : plugin.getConfig().getConfigurationSection("backpacks").getKeys(false)) {
            String cfgTitle = plugin.getConfig().getString("backpacks." + key + ".title");
            // Formatear el título de la configuración con colores
            String parsedTitle = ColorUtil.colorize(cfgTitle);
            // A title match only narrows the candidates, since several backpacks can share a
            // title. A refused save moves on to the next key until the registered one is found.
            if (title.equalsIgnoreCase(parsedTitle)) {
                // Guardar el inventario cuando se cierra
                if (!DataHandler.guardarMochila(p.getUniqueId(), key, e.getInventory())) continue;
                p.playSound(p.getLocation(), Sound.BLOCK_CHEST_CLOSE, 1.0F, 1.0F);  // Sonido al cerrar
                break;
            }
        }
    }
}

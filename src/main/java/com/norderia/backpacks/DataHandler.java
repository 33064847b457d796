/*
 * Loads and saves each player's backpack contents as a YAML file data/<uuid>_<id>.yml in the
 * plugin folder. cargarMochila builds a fresh inventory, registers it in MOCHILAS_ABIERTAS under
 * "uuid_id", then fills it from the file. guardarMochila writes only an inventory registered under
 * the same key, so a save must follow a load for the same player and backpack.
 */
package com.norderia.backpacks;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class DataHandler {
    /**
     * Weak keys let an entry disappear once its inventory is no longer referenced, and the
     * synchronized wrapper guards access from several threads.
     */
    private static final Map<Inventory, String> MOCHILAS_ABIERTAS = Collections.synchronizedMap(new WeakHashMap<>());

    public static Inventory cargarMochila(UUID uuid, String id, int size, String title) {
        File file = getFile(uuid, id);
        Inventory inv = Bukkit.createInventory(null, size, title);
        // The inventory is registered before the file check, so a brand-new backpack with no file
        // yet can still be saved later.
        MOCHILAS_ABIERTAS.put(inv, uuid + "_" + id);
        if (!file.exists()) return inv;

        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        // copyOf pads with nulls or truncates to the current size, e.g. 54 stored slots opened as
        // a 27-slot backpack keep only the first 27.
        inv.setContents(Arrays.copyOf(config.getList("contenido").toArray(new ItemStack[0]), size));
        return inv;
    }

    public static boolean guardarMochila(UUID uuid, String id, Inventory inv) {
        // Returns false for an unregistered or mismatched inventory, which lets InventoryListener
        // skip to the next config entry with the same title.
        if (inv == null || !(uuid + "_" + id).equals(MOCHILAS_ABIERTAS.get(inv))) return false;
        File file = getFile(uuid, id);
        YamlConfiguration config = new YamlConfiguration();
        config.set("contenido", inv.getContents());
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    private static File getFile(UUID uuid, String id) {
        File dir = new File(BackpacksPlugin.getInstance().getDataFolder(), "data");
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, uuid + "_" + id + ".yml");
    }
}

// Stand-in for the Bukkit server API: only what SmartBackpacks calls.
// Dotted paths ("backpacks.small.size") reach nested maps; keys keep their order.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    protected Map<String, Object> values;

    public ConfigurationSection(Map<String, Object> values) {
        this.values = values;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> parent(String path, boolean create) {
        Map<String, Object> map = values;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1 && map != null; i++) {
            Object child = map.get(keys[i]);
            if (!(child instanceof Map) && create) {
                child = new LinkedHashMap<String, Object>();
                map.put(keys[i], child);
            }
            map = child instanceof Map ? (Map<String, Object>) child : null;
        }
        return map;
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }

    public Object get(String path) {
        Map<String, Object> map = parent(path, false);
        return map == null ? null : map.get(last(path));
    }

    public void set(String path, Object value) {
        if (value == null) {
            Map<String, Object> map = parent(path, false);
            if (map != null) map.remove(last(path));
        } else {
            parent(path, true).put(last(path), value);
        }
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public int getInt(String path) {
        return getInt(path, 0);
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number n ? n.intValue() : def;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    public List<?> getList(String path) {
        return get(path) instanceof List<?> list ? list : null;
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map<?, ?> map ? new ConfigurationSection((Map<String, Object>) map) : null;
    }

    /**
     * deep is ignored and the live key set is returned; Bukkit lists nested keys when deep is true
     * and returns a copy.
     */
    public Set<String> getKeys(boolean deep) {
        return values.keySet();
    }
}

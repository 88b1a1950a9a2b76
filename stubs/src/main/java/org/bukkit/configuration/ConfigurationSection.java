// Stand-in for the Minecraft server's Bukkit API: a part of a YAML config, read and written by dotted paths.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

    protected final Map<String, Object> map;

    public ConfigurationSection(Map<String, Object> map) {
        this.map = map;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> parent(String path, boolean create) {
        Map<String, Object> m = map;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1 && m != null; i++) {
            Object o = m.get(keys[i]);
            if (create && !(o instanceof Map)) {
                m.put(keys[i], o = new LinkedHashMap<String, Object>());
            }
            m = o instanceof Map ? (Map<String, Object>) o : null;
        }
        return m;
    }

    private static String key(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }

    public Object get(String path) {
        Map<String, Object> m = parent(path, false);
        return m == null ? null : m.get(key(path));
    }

    public void set(String path, Object value) {
        Map<String, Object> m = parent(path, value != null);
        if (value != null) {
            m.put(key(path), value);
        } else if (m != null) {
            m.remove(key(path));
        }
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object o = get(path);
        return o == null ? def : o.toString();
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            for (Object o : values) {
                list.add(String.valueOf(o));
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map<?, ?> m ? new ConfigurationSection((Map<String, Object>) m) : null;
    }

    /**
     * deep is ignored and only the top-level keys come back. Bukkit with true also lists nested
     * dotted paths.
     */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(map.keySet());
    }
}

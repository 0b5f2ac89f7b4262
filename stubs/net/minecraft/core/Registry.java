// Stand-in for the host (Minecraft 1.21.1): a registry of values under "namespace:path" ids, in the
// order they were registered.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Registry<T> {
    private final String name;
    private final Map<String, T> entries = new LinkedHashMap<>();

    public Registry(String name) { this.name = name; }

    public String name() { return name; }
    public Map<String, T> entries() { return entries; }
    public T get(String id) { return entries.get(id); }

    public void register(String id, T value) {
        if (entries.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate " + name + " id " + id);
    }

    public String getKey(T value) {
        for (var e : entries.entrySet()) if (e.getValue() == value) return e.getKey();
        return null;
    }
}

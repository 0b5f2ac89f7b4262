// Stand-in for the host (Minecraft 1.21.1): a level's saved data by name. Data is loaded from the
// saved tags on first use; save writes back what was marked dirty.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public final class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> saved;

    public DimensionDataStorage(Map<String, CompoundTag> saved) { this.saved = new HashMap<>(saved); }

    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> saved.containsKey(n)
                ? factory.deserializer().apply(saved.get(n).copy(), HolderLookup.Provider.REGISTRIES)
                : factory.constructor().get());
    }

    /** Saves the dirty data and returns every saved tag by name. */
    public Map<String, CompoundTag> save() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) return;
            saved.put(name, data.save(new CompoundTag(), HolderLookup.Provider.REGISTRIES));
            data.setDirty(false);
        });
        return Map.copyOf(saved);
    }
}

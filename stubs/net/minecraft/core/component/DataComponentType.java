// Stand-in for the host (Minecraft 1.21.1): a kind of item stack data, with how it is saved.
package net.minecraft.core.component;

import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;

public final class DataComponentType<T> {
    final String id;
    final Function<T, CompoundTag> save;
    final Function<CompoundTag, T> load;

    DataComponentType(String id, Function<T, CompoundTag> save, Function<CompoundTag, T> load) {
        this.id = id;
        this.save = save;
        this.load = load;
        DataComponents.BY_ID.put(id, this);
    }

    public String id() { return id; }
    public CompoundTag save(Object value) { return save.apply((T) value); }
    public T load(CompoundTag tag) { return load.apply(tag); }
}

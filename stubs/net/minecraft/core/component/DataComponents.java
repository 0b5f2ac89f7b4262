// Stand-in for the host (Minecraft 1.21.1): the item stack data kinds that the mod uses.
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.CustomData;

public final class DataComponents {
    public static final Map<String, DataComponentType<?>> BY_ID = new HashMap<>();
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("minecraft:custom_data", CustomData::copyTag, CustomData::of);
    /**
     * Keeps only the resolved text; the game's codec also keeps the style and translation keys.
     */
    public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>("minecraft:custom_name", name -> {
        CompoundTag tag = new CompoundTag();
        tag.putString("text", name.getString());
        return tag;
    }, tag -> Component.literal(tag.getString("text")));
}

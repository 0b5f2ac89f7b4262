// Stand-in for the host (Minecraft 1.21.1): the dye items, one per colour, registered as
// "minecraft:<colour>_dye" when first asked for.
package net.minecraft.world.item;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.registries.Registries;

public class DyeItem extends Item {
    private static final Map<DyeColor, DyeItem> BY_COLOR = new EnumMap<>(DyeColor.class);
    private final DyeColor color;

    public DyeItem(DyeColor color, Properties properties) {
        super(properties);
        this.color = color;
    }

    public DyeColor getDyeColor() { return color; }

    public static synchronized DyeItem byColor(DyeColor color) {
        return BY_COLOR.computeIfAbsent(color, c -> {
            DyeItem item = new DyeItem(c, new Properties());
            Registries.ITEM.register("minecraft:" + c.name().toLowerCase(Locale.ROOT) + "_dye", item);
            return item;
        });
    }
}

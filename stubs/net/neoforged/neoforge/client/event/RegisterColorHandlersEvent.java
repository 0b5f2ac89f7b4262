// Stand-in for the host (NeoForge 21.1): the events in which mods register tint colours for items
// and blocks. The renderer would ask getColor for each tinted face.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;

public abstract class RegisterColorHandlersEvent extends Event {
    public static class Item extends RegisterColorHandlersEvent {
        public final Map<ItemLike, ItemColor> handlers = new LinkedHashMap<>();

        public void register(ItemColor color, ItemLike... items) {
            for (ItemLike item : items) handlers.put(item.asItem(), color);
        }
    }

    public static class Block extends RegisterColorHandlersEvent {
        public final Map<net.minecraft.world.level.block.Block, BlockColor> handlers = new LinkedHashMap<>();

        public void register(BlockColor color, net.minecraft.world.level.block.Block... blocks) {
            for (var block : blocks) handlers.put(block, color);
        }
    }

    /**
     * Minecraft's ItemColor is a top-level client interface, not one nested in this event.
     */
    public interface ItemColor {
        int getColor(ItemStack stack, int tintIndex);
    }

    public interface BlockColor {
        /**
         * Minecraft passes a nullable BlockAndTintGetter and position, while this stub takes a
         * BlockGetter.
         */
        int getColor(BlockState state, BlockGetter level, BlockPos pos, int tintIndex);
    }
}

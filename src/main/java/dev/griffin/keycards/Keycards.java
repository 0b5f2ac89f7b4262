/*
 * Static access to the mod's registered entries, filled in by KeycardsMod, plus the default device
 * colour and the dyeable test.
 */
package dev.griffin.keycards;

import dev.griffin.keycards.core.DyePattern;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class Keycards {
    public static final String ID = "cc_keycards";
    /**
     * Each supplier is assigned in the KeycardsMod constructor and reads from its registry holder.
     */
    public static Supplier<Item> CARD;
    public static Supplier<Block> ENCODER, READER;
    public static Supplier<BlockEntityType<DeviceEntity>> DEVICE;
    public static Supplier<RecipeSerializer<?>> DYE_RECIPE;
    public static final DyePattern DEVICE_GRAY = DyePattern.solid(0x9B9B92);

    /**
     * Only cards and reader items count; encoders are excluded, as they never keep a pattern.
     */
    public static boolean dyeable(ItemStack s) {
        return s.is(CARD.get()) || s.is(READER.get().asItem());
    }

    private Keycards() {
    }
}

/*
 * Mod entry point. It creates deferred registers for blocks, items, the block entity type, the dye
 * recipe serializer and a creative tab, and fills each in the constructor. Every holder is also
 * published as a supplier in Keycards for the rest of the code. The registers are attached to the
 * event bus only after all entries are added. A capability listener then exposes each device block
 * entity as a ComputerCraft peripheral.
 */
package dev.griffin.keycards;

import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.api.peripheral.PeripheralCapability;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(Keycards.ID)
public final class KeycardsMod {
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, Keycards.ID);
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, Keycards.ID);
    private static final DeferredRegister<BlockEntityType<?>> ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, Keycards.ID);
    private static final DeferredRegister<RecipeSerializer<?>> RECIPES = DeferredRegister.create(Registries.RECIPE_SERIALIZER, Keycards.ID);
    private static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, Keycards.ID);

    public KeycardsMod(IEventBus bus) {
        // The boolean passed to DeviceBlock separates the encoder (true) from the reader (false);
        // the reader is also softer and non-occluding.
        DeferredHolder<Block, DeviceBlock> enc = BLOCKS.register("card_encoder", () -> new DeviceBlock(BlockBehaviour.Properties.of().strength(2.5F).sound(SoundType.STONE), true));
        DeferredHolder<Block, DeviceBlock> reader = BLOCKS.register("rfid_reader", () -> new DeviceBlock(BlockBehaviour.Properties.of().strength(1.5F).sound(SoundType.STONE).noOcclusion(), false));
        Keycards.ENCODER = enc::get;
        Keycards.READER = reader::get;
        DeferredHolder<Item, CardItem> card = ITEMS.register("rfid_card", CardItem::new);
        Keycards.CARD = card::get;
        ITEMS.register("card_encoder", () -> new DeviceItem(enc.get()));
        ITEMS.register("rfid_reader", () -> new DeviceItem(reader.get()));
        // A single block entity type serves both blocks; each instance finds its role through
        // encoder().
        DeferredHolder<BlockEntityType<?>, BlockEntityType<DeviceEntity>> type = ENTITIES.register("device", () -> BlockEntityType.Builder.of(DeviceEntity::new, enc.get(), reader.get()).build(null));
        Keycards.DEVICE = type::get;
        // Serializer for the dye_pattern crafting recipe, built around PatternRecipe.
        DeferredHolder<RecipeSerializer<?>, SimpleCraftingRecipeSerializer<PatternRecipe>> recipe = RECIPES.register("dye_pattern", () -> new SimpleCraftingRecipeSerializer<>(PatternRecipe::new));
        Keycards.DYE_RECIPE = recipe::get;
        // Creative tab that lists the card, the encoder and the reader, with the card as its icon.
        TABS.register("keycards", () -> CreativeModeTab.builder()
                .title(Component.literal("CC: Keycards"))
                .icon(() -> new ItemStack(card.get()))
                .displayItems((p, output) -> {
                    output.accept(card.get());
                    output.accept(enc.get());
                    output.accept(reader.get());
                })
                .build());
        // Registers go on the bus after every entry is added, so all of them are created in the
        // registry events.
        BLOCKS.register(bus);
        ITEMS.register(bus);
        ENTITIES.register(bus);
        RECIPES.register(bus);
        TABS.register(bus);
        bus.addListener(KeycardsMod::capabilities);
    }

    /**
     * Gives each device entity its own peripheral on every side; the side argument is ignored.
     */
    private static void capabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(PeripheralCapability.get(), Keycards.DEVICE.get(),
                (entity, side) -> entity.peripheral());
    }
}

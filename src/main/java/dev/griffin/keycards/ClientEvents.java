/*
 * Registers client-only tint handlers and render layers for the card, encoder and reader. Items
 * take colours from the pattern stored on the stack through StackData. Placed blocks take the
 * pattern field of their DeviceEntity, falling back to DyePattern.WHITE.
 */
package dev.griffin.keycards;

import dev.griffin.keycards.core.DyePattern;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;

@EventBusSubscriber(modid = Keycards.ID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientEvents {
    @SubscribeEvent
    public static void items(RegisterColorHandlersEvent.Item event) {
        // A negative tint index marks an untinted layer and gets opaque white. Otherwise the
        // pattern's colour for that layer index is ORed with 0xFF000000 to force full alpha.
        event.register((stack, tint) -> tint < 0 ? 0xFFFFFFFF : 0xFF000000 | StackData.pattern(stack).color(tint), Keycards.CARD.get(), Keycards.ENCODER.get().asItem(), Keycards.READER.get().asItem());
    }

    @SubscribeEvent
    public static void blocks(RegisterColorHandlersEvent.Block event) {
        // A null level or position, or a block entity that is not a DeviceEntity, falls back to
        // the white pattern.
        event.register((state, level, pos, tint) -> tint < 0 ? 0xFFFFFFFF : 0xFF000000 | (level != null && pos != null && level.getBlockEntity(pos) instanceof DeviceEntity device ? device.pattern : DyePattern.WHITE).color(tint), Keycards.ENCODER.get(), Keycards.READER.get());
    }

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // Render layers are set inside enqueueWork so they run on the main thread after parallel
        // setup. Cutout drops transparent model pixels instead of blending them.
        event.enqueueWork(() -> {
            ItemBlockRenderTypes.setRenderLayer(Keycards.READER.get(), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(Keycards.ENCODER.get(), RenderType.cutout());
        });
    }
}

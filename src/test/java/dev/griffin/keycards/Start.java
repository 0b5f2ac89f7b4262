/*
 * The start example: loads the mod as NeoForge would on a client, through the host stand-in in
 * stubs/, then prints what was registered. Tests load the mod through load() as well.
 */
package dev.griffin.keycards;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import dan200.computercraft.api.peripheral.PeripheralCapability;

/**
 * Holds the colour-handler events posted during load in static fields, so tests can read the
 * handlers gathered on them afterwards.
 */
public final class Start {
    public static RegisterColorHandlersEvent.Item itemColors;
    public static RegisterColorHandlersEvent.Block blockColors;
    private static boolean loaded;

    /** Loads the mod once per JVM, as the game does once per run. */
    public static synchronized void load() {
        // Every TestWorld calls this. The flag, together with synchronized, keeps registration to
        // one pass even when worlds are built on several threads.
        if (loaded) return;
        loaded = true;
        // A fresh bus plays the role of the mod bus, and the mod's constructor receives it to add
        // its listeners.
        IEventBus bus = BusBuilder.builder().build();
        new KeycardsMod(bus);
        // ClientEvents joins the bus only when its annotation names the mod bus and the client
        // side, as a client load would choose it.
        EventBusSubscriber subscriber = ClientEvents.class.getAnnotation(EventBusSubscriber.class);
        if (subscriber.bus() == EventBusSubscriber.Bus.MOD && Arrays.asList(subscriber.value()).contains(Dist.CLIENT))
            bus.register(ClientEvents.class);
        // Posts one RegisterEvent per registry, blocks first, so items and the block entity type
        // registered afterwards can refer to those blocks.
        for (Registry<?> registry : List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.RECIPE_SERIALIZER, Registries.CREATIVE_MODE_TAB))
            bus.post(new RegisterEvent(registry));
        bus.post(new RegisterCapabilitiesEvent());
        // Work queued by client setup handlers runs right away, before the colour events are
        // posted.
        bus.post(new FMLClientSetupEvent()).runEnqueuedWork();
        // post returns the event itself, which keeps the handlers registered on it.
        itemColors = bus.post(new RegisterColorHandlersEvent.Item());
        blockColors = bus.post(new RegisterColorHandlersEvent.Block());
    }

    public static void main(String[] args) {
        load();
        // Prints only ids in the mod's namespace, because a registry can hold other entries as
        // well.
        for (Registry<?> registry : List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.RECIPE_SERIALIZER, Registries.CREATIVE_MODE_TAB))
            System.out.println(registry.name() + ": " + registry.entries().keySet().stream().filter(id -> id.startsWith(Keycards.ID + ":")).toList());
        // Lists the blocks the device block entity type serves, sorted by id.
        System.out.println("block entity type cc_keycards:device serves: " + Keycards.DEVICE.get().getValidBlocks().stream().map(Registries.BLOCK::getKey).sorted().toList());
        CreativeModeTab tab = Registries.CREATIVE_MODE_TAB.get(Keycards.ID + ":keycards");
        System.out.println("creative tab: \"" + tab.getDisplayName().getString() + "\", icon " + Registries.ITEM.getKey(tab.getIconItem().getItem())
                + ", items " + tab.getDisplayItems().stream().map(ItemStack::getItem).map(Registries.ITEM::getKey).toList());
        // Prints one line for each block entity type that has a peripheral provider.
        PeripheralCapability.get().providers().keySet().forEach(type -> System.out.println("capability " + PeripheralCapability.get().name() + " on " + Registries.BLOCK_ENTITY_TYPE.getKey(type)));
        System.out.println("item colour handlers: " + itemColors.handlers.keySet().stream().map(item -> Registries.ITEM.getKey(item.asItem())).toList());
        System.out.println("block colour handlers: " + blockColors.handlers.keySet().stream().map(Registries.BLOCK::getKey).toList());
        ItemBlockRenderTypes.LAYERS.forEach((block, layer) -> System.out.println("render layer " + Registries.BLOCK.getKey(block) + ": " + layer.name()));
    }
}

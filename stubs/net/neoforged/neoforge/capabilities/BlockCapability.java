// Stand-in for the host (NeoForge 21.1): something blocks can offer, looked up through the
// provider registered for a block entity type.
package net.neoforged.neoforge.capabilities;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BlockCapability<T, C> {
    private final String name;
    final Map<BlockEntityType<?>, ICapabilityProvider<?, C, T>> providers = new LinkedHashMap<>();

    private BlockCapability(String name) { this.name = name; }

    /**
     * Ignores the class and makes a new capability per call; NeoForge returns one instance per
     * name.
     */
    public static <T> BlockCapability<T, Direction> createSided(String name, Class<T> type) { return new BlockCapability<>(name); }

    public String name() { return name; }
    public Map<BlockEntityType<?>, ICapabilityProvider<?, C, T>> providers() { return providers; }

    public T getCapability(BlockEntity entity, C context) {
        var provider = (ICapabilityProvider<BlockEntity, C, T>) providers.get(entity.getType());
        return provider == null ? null : provider.getCapability(entity, context);
    }
}

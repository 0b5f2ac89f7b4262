// Stand-in for the host (Minecraft 1.21.1): a server with one world. save gives what the game
// writes to disk (block states, block entity tags, saved data, game time); a new server can be
// started from it as from a save folder.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final RecipeManager recipes = new RecipeManager();

    public MinecraftServer() { this(new Saved(0, Map.of(), Map.of(), Map.of())); }

    public MinecraftServer(Saved saved) {
        overworld = new ServerLevel(this, new DimensionDataStorage(saved.data()), saved.gameTime());
        saved.blocks().forEach((pos, state) -> {
            overworld.setBlock(pos, state, 0);
            BlockEntity entity = overworld.getBlockEntity(pos);
            if (entity != null) entity.loadWithComponents(saved.entities().getOrDefault(pos, new CompoundTag()).copy(), HolderLookup.Provider.REGISTRIES);
        });
    }

    public ServerLevel overworld() { return overworld; }
    public RecipeManager getRecipeManager() { return recipes; }

    public Saved save() {
        Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
        Map<BlockPos, CompoundTag> entities = new LinkedHashMap<>();
        for (BlockPos pos : overworld.blockPositions()) {
            BlockState state = overworld.getBlockState(pos);
            blocks.put(pos, state);
            // Writes the tag without id and position, while the game's chunk save uses
            // saveWithFullMetadata, which adds them.
            if (state.getBlock() instanceof BaseEntityBlock) entities.put(pos, overworld.getBlockEntity(pos).saveWithoutMetadata(HolderLookup.Provider.REGISTRIES));
        }
        return new Saved(overworld.getGameTime(), blocks, entities, overworld.getDataStorage().save());
    }

    public record Saved(long gameTime, Map<BlockPos, BlockState> blocks, Map<BlockPos, CompoundTag> entities, Map<String, CompoundTag> data) {}
}

// Stand-in for the host (Minecraft 1.21.1): a server world that ticks. Each tick advances the game
// time and runs the ticker that each block's getTicker hands out.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage storage;

    public ServerLevel(MinecraftServer server, DimensionDataStorage storage, long gameTime) {
        super(false);
        this.server = server;
        this.storage = storage;
        this.gameTime = gameTime;
    }

    public MinecraftServer getServer() { return server; }
    public DimensionDataStorage getDataStorage() { return storage; }

    public void tick() {
        gameTime++;
        for (BlockEntity entity : List.copyOf(entities.values())) {
            BlockState state = entity.getBlockState();
            if (!(state.getBlock() instanceof BaseEntityBlock block)) continue;
            // Asks the block for its ticker on every tick, while the game fetches it when the
            // block entity is added or its state changes.
            var ticker = (BlockEntityTicker<BlockEntity>) block.getTicker(this, state, (BlockEntityType<BlockEntity>) entity.getType());
            if (ticker != null) ticker.tick(this, entity.getBlockPos(), state, entity);
        }
    }
}

// Stand-in for the host (Minecraft 1.21.1): a world of block states and block entities. It keeps
// what a run needs to read back: dropped stacks, played sounds, neighbour updates and the update
// tag last sent to clients for each block entity.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;

public class Level implements BlockGetter {
    public final boolean isClientSide;
    protected final Map<BlockPos, BlockState> states = new LinkedHashMap<>();
    protected final Map<BlockPos, BlockEntity> entities = new LinkedHashMap<>();
    protected long gameTime;
    public final List<ItemStack> drops = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<BlockPos> neighbourUpdates = new ArrayList<>();
    public final Map<BlockPos, CompoundTag> clientTags = new HashMap<>();

    public Level(boolean isClientSide) { this.isClientSide = isClientSide; }

    public long getGameTime() { return gameTime; }
    public HolderLookup.Provider registryAccess() { return HolderLookup.Provider.REGISTRIES; }
    @Override public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    @Override public BlockEntity getBlockEntity(BlockPos pos) { return entities.get(pos); }
    public void removeBlockEntity(BlockPos pos) { entities.remove(pos); }
    public Set<BlockPos> blockPositions() { return states.keySet(); }

    /**
     * Sets a state: onRemove of the old block runs first, then a block entity is made for a new
     * entity block, or the one already there is kept and sees the new state.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        if (state.isAir()) states.remove(pos);
        else states.put(pos, state);
        old.getBlock().onRemove(old, this, pos, state, false);
        if (state.getBlock() instanceof BaseEntityBlock block) {
            BlockEntity entity = getBlockEntity(pos);
            if (entity == null) {
                entity = block.newBlockEntity(pos, state);
                entity.setLevel(this);
                entities.put(pos, entity);
            } else entity.setBlockState(state);
        }
        if ((flags & 2) != 0) sendBlockUpdated(pos, old, state, flags);
        return true;
    }

    public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState now, int flags) {
        BlockEntity entity = getBlockEntity(pos);
        var packet = entity == null ? null : entity.getUpdatePacket();
        if (packet != null) clientTags.put(pos, packet.tag());
    }

    public void updateNeighborsAt(BlockPos pos, Block block) { neighbourUpdates.add(pos); }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }

    /** The redstone signal the block at pos sends towards direction. */
    public int getSignal(BlockPos pos, Direction direction) {
        BlockState state = getBlockState(pos);
        return state.getBlock().getSignal(state, this, pos, direction);
    }

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        BlockEntity entity = getBlockEntity(pos);
        return entity == null ? null : capability.getCapability(entity, context);
    }
}

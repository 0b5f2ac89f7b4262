// Stand-in for the host (Minecraft 1.21.1): a kind of block entity and the blocks it serves.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockEntityType<T extends BlockEntity> {
    private final Factory<? extends T> factory;
    private final Set<Block> blocks;

    private BlockEntityType(Factory<? extends T> factory, Set<Block> blocks) {
        this.factory = factory;
        this.blocks = blocks;
    }

    public Set<Block> getValidBlocks() { return blocks; }

    public interface Factory<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private final Factory<? extends T> factory;
        private final Set<Block> blocks;

        private Builder(Factory<? extends T> factory, Set<Block> blocks) {
            this.factory = factory;
            this.blocks = blocks;
        }

        public static <T extends BlockEntity> Builder<T> of(Factory<? extends T> factory, Block... blocks) { return new Builder<>(factory, Set.of(blocks)); }
        /** The argument is the data fixer type, which the host does not use. */
        public BlockEntityType<T> build(Object dataType) { return new BlockEntityType<>(factory, blocks); }
    }
}

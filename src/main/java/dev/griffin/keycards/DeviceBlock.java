/*
 * A single block class serves as both card encoder and reader, chosen by the encoder flag. It
 * keeps facing and a 0–3 status in the block state and creates a DeviceEntity that ticks only on
 * the server. Placement, clicks, removal and drops are passed on to that entity. Readers are thin
 * panels that give a redstone signal at status 2, while encoders are full cubes that give none.
 */
package dev.griffin.keycards;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class DeviceBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.FACING;
    /**
     * Only value 2 is interpreted in this class, where it powers a reader.
     */
    public static final IntegerProperty STATUS = IntegerProperty.create("status", 0, 3);
    private final boolean encoder;

    public DeviceBlock(Properties props, boolean encoder) {
        super(props);
        this.encoder = encoder;
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(STATUS, 0));
    }

    @Override protected MapCodec<? extends BaseEntityBlock> codec() {
        // The codec rebuilds the block from properties alone, so it reuses this instance's encoder
        // flag.
        return simpleCodec(p -> new DeviceBlock(p, encoder));
    }
    @Override public RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING, STATUS); }
    @Override public BlockState getStateForPlacement(BlockPlaceContext context) {
        // An encoder faces the placing player, opposite their horizontal look. A reader takes the
        // clicked face, so it can sit on walls, floors or ceilings; clicking a block's top gives
        // UP.
        return defaultBlockState().setValue(FACING, encoder ? context.getHorizontalDirection().getOpposite() : context.getClickedFace());
    }
    @Override public BlockState rotate(BlockState state, Rotation rotation) { return state.setValue(FACING, rotation.rotate(state.getValue(FACING))); }
    /**
     * Mirroring is done as the rotation the mirror implies for the current facing.
     */
    @Override public BlockState mirror(BlockState state, Mirror mirror) { return rotate(state, mirror.getRotation(state.getValue(FACING))); }
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new DeviceEntity(pos, state); }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The client gets no ticker. The server ticker is attached only when the type matches
        // DEVICE.
        return level.isClientSide ? null : createTickerHelper(type, Keycards.DEVICE.get(), (l, p, s, e) -> e.tick());
    }

    @Override public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity entity, ItemStack stack) {
        // Hands the placing stack to the entity.
        if (level.getBlockEntity(pos) instanceof DeviceEntity device) device.placed(stack);
    }

    @Override public void onRemove(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) {
        // Runs only when the block itself changes, so a STATUS update through setBlock does not
        // eject the card. It runs before super removes the entity.
        if (!state.is(next.getBlock()) && level.getBlockEntity(pos) instanceof DeviceEntity device) device.dropCard();
        super.onRemove(state, level, pos, next, moving);
    }

    @Override public List<ItemStack> getDrops(BlockState state, LootParams.Builder context) {
        BlockEntity entity = context.getOptionalParameter(LootContextParams.BLOCK_ENTITY);
        // With a device entity in the loot context the drop comes from blockItem; otherwise it is
        // a plain item of this block.
        return List.of(entity instanceof DeviceEntity device ? device.blockItem() : new ItemStack(this));
    }

    @Override public boolean isSignalSource(BlockState state) { return !encoder; }
    @Override public int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // A reader at status 2 gives full strength 15 in every direction.
        return !encoder && state.getValue(STATUS) == 2 ? 15 : 0;
    }

    @Override public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        if (encoder) return Shapes.block();
        // Each panel is 12 by 12 pixels and 3 thick, pressed against the side opposite its facing.
        // A reader clicked onto a wall's north face faces NORTH and fills z 13 to 16, touching the
        // wall behind it.
        return switch (state.getValue(FACING)) {
            case NORTH -> box(2, 2, 13, 14, 14, 16);
            case SOUTH -> box(2, 2, 0, 14, 14, 3);
            case EAST -> box(0, 2, 2, 3, 14, 14);
            case WEST -> box(13, 2, 2, 16, 14, 14);
            case UP -> box(2, 0, 2, 14, 3, 14);
            case DOWN -> box(2, 13, 2, 14, 16, 14);
        };
    }

    @Override public ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        InteractionResult result = interact(level, pos, player, hand);
        // PASS from the entity falls through to default block interaction. Anything else counts as
        // success on the acting side.
        return result == InteractionResult.PASS ? ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION : ItemInteractionResult.sidedSuccess(level.isClientSide);
    }
    @Override public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // An empty-handed click is treated as a main-hand interaction.
        return interact(level, pos, player, InteractionHand.MAIN_HAND);
    }
    private InteractionResult interact(Level level, BlockPos pos, Player player, InteractionHand hand) {
        // Without a DeviceEntity at the position, the click passes.
        return level.getBlockEntity(pos) instanceof DeviceEntity device ? device.interact(player, hand) : InteractionResult.PASS;
    }
}

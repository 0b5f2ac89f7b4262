// Stand-in for the host (Minecraft 1.21.1): a player with items in hand, looking in a horizontal
// direction. useItemOn and destroyBlock do what the game does for a right click on a block face
// and for breaking a block.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;

public class Player extends LivingEntity {
    private final GameProfile profile;
    private final Abilities abilities = new Abilities();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    /** The horizontal direction the player looks in. */
    public Direction facing = Direction.NORTH;
    /** The last action-bar message shown to the player. */
    public Component actionBar;

    public Player(Level level, GameProfile profile) {
        super(level);
        this.profile = profile;
    }

    public GameProfile getGameProfile() { return profile; }
    public UUID getUUID() { return profile.getId(); }
    public Abilities getAbilities() { return abilities; }
    public Direction getDirection() { return facing; }
    public ItemStack getItemInHand(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }

    public void displayClientMessage(Component message, boolean actionBar) {
        if (actionBar) this.actionBar = message;
    }

    /** Right-clicks face of the block at pos with the main hand. */
    public void useItemOn(BlockPos pos, Direction face) {
        ItemStack held = getItemInHand(InteractionHand.MAIN_HAND);
        BlockState state = level().getBlockState(pos);
        BlockHitResult hit = new BlockHitResult(pos, face);
        ItemInteractionResult result = state.getBlock().useItemOn(held, state, level(), pos, this, InteractionHand.MAIN_HAND, hit);
        if (result.consumesAction()) return;
        if (state.getBlock().useWithoutItem(state, level(), pos, this, hit).consumesAction()) return;
        if (held.getItem() instanceof BlockItem item) item.place(new BlockPlaceContext(this, InteractionHand.MAIN_HAND, hit));
    }

    /** Breaks the block at pos: its drops (none in creative), then its removal. */
    public void destroyBlock(BlockPos pos) {
        Level level = level();
        BlockState state = level.getBlockState(pos);
        if (!abilities.instabuild) {
            var loot = new LootParams.Builder(level).withParameter(LootContextParams.BLOCK_ENTITY, level.getBlockEntity(pos));
            for (ItemStack drop : state.getBlock().getDrops(state, loot)) Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), drop);
        }
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }
}

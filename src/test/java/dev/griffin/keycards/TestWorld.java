/*
 * A server from the host stand-in with the mod loaded by Start, and the few steps the tests take
 * in it as a player or a computer.
 */
package dev.griffin.keycards;

import com.mojang.authlib.GameProfile;

import dan200.computercraft.core.computer.Computer;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

final class TestWorld {
    static final BlockPos GROUND = new BlockPos(0, -1, 0);
    final MinecraftServer server;
    final ServerLevel level;

    TestWorld() {
        this(new MinecraftServer());
    }

    TestWorld(MinecraftServer server) {
        Start.load();
        this.server = server;
        this.level = server.overworld();
    }

    static ItemStack card() {
        return new ItemStack(Keycards.CARD.get());
    }

    Player player(String name) {
        return new Player(level, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name));
    }

    /** The player right-clicks face of the block at pos holding held; returns what is left in hand. */
    ItemStack click(Player player, BlockPos pos, Direction face, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        player.useItemOn(pos, face);
        return player.getItemInHand(InteractionHand.MAIN_HAND);
    }

    /** Places a device item on top of the ground block and returns where it stands. */
    BlockPos place(Player player, ItemLike device) {
        click(player, GROUND, Direction.UP, new ItemStack(device));
        return GROUND.relative(Direction.UP);
    }

    DeviceEntity device(BlockPos pos) {
        return (DeviceEntity) level.getBlockEntity(pos);
    }

    int status(BlockPos pos) {
        return level.getBlockState(pos).getValue(DeviceBlock.STATUS);
    }

    Computer computer(BlockPos pos) {
        Computer computer = new Computer("left");
        computer.attach(level, pos, Direction.WEST);
        return computer;
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }
}

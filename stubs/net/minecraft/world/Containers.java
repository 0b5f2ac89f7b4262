// Stand-in for the host (Minecraft 1.21.1): drops a stack into the world, emptying the given stack.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        if (stack.isEmpty()) return;
        level.drops.add(stack.copy());
        stack.setCount(0);
    }
}

// Stand-in for the host (Minecraft 1.21.1): common shapes.
package net.minecraft.world.phys.shapes;

public final class Shapes {
    private static final VoxelShape BLOCK = new VoxelShape(0, 0, 0, 1, 1, 1);

    public static VoxelShape block() { return BLOCK; }
}

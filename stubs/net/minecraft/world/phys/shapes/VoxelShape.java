// Stand-in for the host (Minecraft 1.21.1): a box within a block, 0 to 1 on each axis.
package net.minecraft.world.phys.shapes;

public record VoxelShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {}

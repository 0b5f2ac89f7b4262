// Stand-in for the host (Minecraft 1.21.1): a value inside an NBT tag.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}

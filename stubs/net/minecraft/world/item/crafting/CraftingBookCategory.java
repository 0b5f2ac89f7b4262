// Stand-in for the host (Minecraft 1.21.1): the recipe book tab a crafting recipe shows under.
package net.minecraft.world.item.crafting;

public enum CraftingBookCategory { BUILDING, REDSTONE, EQUIPMENT, MISC }

// Stand-in for the host (Minecraft 1.21.1): a named value in a loot context.
package net.minecraft.world.level.storage.loot.parameters;

public record LootContextParam<T>(String name) {}

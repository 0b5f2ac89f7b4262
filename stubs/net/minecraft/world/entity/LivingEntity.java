// Stand-in for the host (Minecraft 1.21.1): a living entity in a level.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class LivingEntity {
    private final Level level;

    protected LivingEntity(Level level) { this.level = level; }

    public Level level() { return level; }
}

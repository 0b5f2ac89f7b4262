// Stand-in for the host (Minecraft 1.21.1): what a block's drops are worked out from.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public final class LootParams {
    public static final class Builder {
        private final Level level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        /**
         * Takes any Level, unlike Minecraft's ServerLevel, and never uses it.
         */
        public Builder(Level level) { this.level = level; }

        public <T> Builder withParameter(LootContextParam<T> param, T value) {
            params.put(param, value);
            return this;
        }

        public <T> T getOptionalParameter(LootContextParam<T> param) { return (T) params.get(param); }
    }
}

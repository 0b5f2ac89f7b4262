// Stand-in for the host (DataFixerUpper): a codec that builds a value from its map form. Only the
// factory that a block codec hands in is kept; nothing here encodes or decodes.
package com.mojang.serialization;

import java.util.function.Function;

public final class MapCodec<A> {
    private final Function<Object, ? extends A> factory;

    public MapCodec(Function<Object, ? extends A> factory) { this.factory = factory; }
}

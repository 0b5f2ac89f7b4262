// Stand-in for the host (CC: Tweaked API): arguments held as plain Java values (nil is null).
package dan200.computercraft.api.lua;

import java.util.Arrays;
import java.util.List;

public final class ObjectArguments implements IArguments {
    private final List<Object> values;

    public ObjectArguments(Object... values) { this.values = Arrays.asList(values); }

    @Override public int count() { return values.size(); }
    @Override public Object get(int index) { return index >= 0 && index < values.size() ? values.get(index) : null; }
}

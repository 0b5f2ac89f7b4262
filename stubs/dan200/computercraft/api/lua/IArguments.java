// Stand-in for the host (CC: Tweaked API): the arguments of a Lua call, 0-based, with Lua's
// "bad argument" errors for a wrong or missing value.
package dan200.computercraft.api.lua;

public interface IArguments {
    int count();

    Object get(int index);

    private LuaException bad(int index, String expected) {
        Object value = get(index);
        // Any value that is not nil, a string, a boolean or a number is reported as a table in
        // this stub, whereas CC: Tweaked reports a non-map value as userdata.
        String got = value == null ? "nil" : value instanceof String ? "string" : value instanceof Boolean ? "boolean" : value instanceof Number ? "number" : "table";
        return new LuaException("bad argument #" + (index + 1) + " (" + expected + " expected, got " + got + ")");
    }

    default String getString(int index) throws LuaException {
        if (get(index) instanceof String s) return s;
        throw bad(index, "string");
    }

    default boolean getBoolean(int index) throws LuaException {
        if (get(index) instanceof Boolean b) return b;
        throw bad(index, "boolean");
    }

    default double getDouble(int index) throws LuaException {
        if (get(index) instanceof Number n) return n.doubleValue();
        throw bad(index, "number");
    }

    default String optString(int index, String def) throws LuaException {
        return get(index) == null ? def : getString(index);
    }

    default boolean optBoolean(int index, boolean def) throws LuaException {
        return get(index) == null ? def : getBoolean(index);
    }

    default double optDouble(int index, double def) throws LuaException {
        return get(index) == null ? def : getDouble(index);
    }
}

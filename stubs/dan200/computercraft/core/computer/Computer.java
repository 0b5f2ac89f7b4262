// Stand-in for the host (CC: Tweaked): a computer beside a block. It finds the block's peripheral
// through PeripheralCapability, keeps the events queued to it, and calls @LuaFunction methods by
// name with Lua values (String, Boolean, Double, null for nil) as a Lua program would.
package dan200.computercraft.core.computer;

import dan200.computercraft.api.lua.IArguments;
import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.lua.LuaFunction;
import dan200.computercraft.api.lua.ObjectArguments;
import dan200.computercraft.api.peripheral.IComputerAccess;
import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.api.peripheral.PeripheralCapability;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public final class Computer implements IComputerAccess {
    public final List<Object[]> events = new ArrayList<>();
    private final String side;
    private IPeripheral peripheral;

    /** A computer on the given side of the block at pos; side names the peripheral as in Lua. */
    public Computer(String side) { this.side = side; }

    /** Finds the peripheral of the block at pos, seen from face, and attaches to it. */
    public IPeripheral attach(Level level, BlockPos pos, Direction face) {
        peripheral = level.getCapability(PeripheralCapability.get(), pos, face);
        if (peripheral != null) peripheral.attach(this);
        return peripheral;
    }

    public void detach() {
        if (peripheral != null) peripheral.detach(this);
        peripheral = null;
    }

    @Override public void queueEvent(String event, Object... arguments) {
        Object[] entry = new Object[arguments.length + 1];
        entry[0] = event;
        System.arraycopy(arguments, 0, entry, 1, arguments.length);
        events.add(entry);
    }

    @Override public String getAttachmentName() { return side; }

    /** peripheral.call(side, name, ...): the method's result, or its error as a LuaException. */
    public Object call(String name, Object... args) throws LuaException {
        if (peripheral == null) throw new LuaException("No peripheral attached");
        for (Method method : peripheral.getClass().getMethods()) {
            if (!method.getName().equals(name) || !method.isAnnotationPresent(LuaFunction.class)) continue;
            Class<?>[] types = method.getParameterTypes();
            IArguments arguments = new ObjectArguments(args);
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                if (types[i] == IArguments.class) values[i] = arguments;
                else if (types[i] == String.class) values[i] = arguments.getString(i);
                else if (types[i] == boolean.class) values[i] = arguments.getBoolean(i);
                else if (types[i] == double.class) values[i] = arguments.getDouble(i);
                else throw new IllegalStateException("Unsupported parameter " + types[i]);
            }
            try {
                return method.invoke(peripheral, values);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof LuaException lua) throw lua;
                throw new LuaException("Java Exception Thrown: " + e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new LuaException("No such method " + name);
    }
}

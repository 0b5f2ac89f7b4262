// Stand-in for the host (CC: Tweaked API): the capability through which a block offers a peripheral.
package dan200.computercraft.api.peripheral;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.capabilities.BlockCapability;

public final class PeripheralCapability {
    private static final BlockCapability<IPeripheral, Direction> CAPABILITY = BlockCapability.createSided("computercraft:peripheral", IPeripheral.class);

    public static BlockCapability<IPeripheral, Direction> get() { return CAPABILITY; }
}

// Stand-in for the host (CC: Tweaked API): a block that computers can call.
package dan200.computercraft.api.peripheral;

public interface IPeripheral {
    String getType();

    default void attach(IComputerAccess computer) {}

    default void detach(IComputerAccess computer) {}

    boolean equals(IPeripheral other);
}

// Stand-in for the host (CC: Tweaked API): a computer that a peripheral is attached to.
package dan200.computercraft.api.peripheral;

public interface IComputerAccess {
    void queueEvent(String event, Object... arguments);

    String getAttachmentName();
}

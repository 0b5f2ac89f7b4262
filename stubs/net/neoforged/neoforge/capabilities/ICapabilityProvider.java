// Stand-in for the host (NeoForge 21.1): gives an object's capability for a context (a side).
package net.neoforged.neoforge.capabilities;

public interface ICapabilityProvider<O, C, T> {
    T getCapability(O object, C context);
}

// Stand-in for the host (Minecraft 1.21.1): a sound, named by its id.
package net.minecraft.sounds;

public record SoundEvent(String id) {}

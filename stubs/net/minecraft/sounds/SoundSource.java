// Stand-in for the host (Minecraft 1.21.1): the volume slider a sound belongs to.
package net.minecraft.sounds;

public enum SoundSource { BLOCKS }

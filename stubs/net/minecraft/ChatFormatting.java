// Stand-in for the host (Minecraft 1.21.1): text colours used for tooltips.
package net.minecraft;

public enum ChatFormatting { GRAY, DARK_GRAY, DARK_AQUA }

// Stand-in for the host (Minecraft 1.21.1): a block render layer, by name.
package net.minecraft.client.renderer;

public record RenderType(String name) {
    private static final RenderType CUTOUT = new RenderType("cutout");

    public static RenderType cutout() { return CUTOUT; }
}

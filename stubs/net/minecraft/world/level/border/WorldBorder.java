// Stand-in for Minecraft's WorldBorder: the vanilla size.
package net.minecraft.world.level.border;

public class WorldBorder {
    public double getMinX() { return -29999984; }
    public double getMaxX() { return 29999984; }
    public double getMinZ() { return -29999984; }
    public double getMaxZ() { return 29999984; }
}

// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public class Mth {
    /**
     * Exact, unlike Minecraft's lookup-table sine.
     */
    public static float sin(float f) { return (float) Math.sin(f); }
    public static float cos(float f) { return (float) Math.cos(f); }
    public static float m_14031_(float f) { return sin(f); }
    public static float m_14089_(float f) { return cos(f); }
    public static int floor(double d) { return (int) Math.floor(d); }
}

// Stand-in for Minecraft's PathNavigation: mobs here do not walk by themselves.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    public void stop() { }
    public void recomputePath() { }
}

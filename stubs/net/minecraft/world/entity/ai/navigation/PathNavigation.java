// Stand-in for Minecraft's PathNavigation: mobs here do not walk by themselves.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    private boolean stopped;

    public void stop() { stopped = true; }
    public void recomputePath() { stopped = false; }
    public boolean isStopped() { return stopped; }
}

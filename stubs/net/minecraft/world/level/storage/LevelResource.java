// Stand-in for Minecraft's LevelResource: a place in the world folder; ROOT is the folder itself.
package net.minecraft.world.level.storage;

public class LevelResource {
    public static final LevelResource ROOT = new LevelResource();
}

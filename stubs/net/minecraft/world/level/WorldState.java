// Stand-in helper: the one world both levels see (entities, light and redstone set from the console).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.entity.Entity;

public class WorldState {
    public final List<Entity> entities = new ArrayList<>();
    /** Keyed by block column x,z: the console sets them where you stand. */
    public final Map<Long, Integer> light = new HashMap<>();
    public final Map<Long, Integer> redstone = new HashMap<>();

    public static long column(int x, int z) { return ((long) x << 32) | (z & 0xffffffffL); }
}

package com.yourname.yourmod;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Gaster's void meter. Physicality lives in Stats; this class only points at it.
 */
public class GasterStats {

    public static final Map<UUID, Integer> VOID = new HashMap<>();

    public static int getVoid(UUID id) {
        return VOID.getOrDefault(id, 0);
    }

    public static void setVoid(UUID id, int value) {
        VOID.put(id, value);
    }

    public static void addVoid(UUID id, int amount) {
        VOID.put(id, getVoid(id) + amount);
    }

    public static int getPhysicality(UUID id) {
        return Stats.getPhysicality(id);
    }
}

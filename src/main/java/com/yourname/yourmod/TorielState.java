package com.yourname.yourmod;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Toriel players whose heal aura is on; Stats.tickToriel heals only for these.
 */
public class TorielState {

    private static final Set<UUID> HEALING = new HashSet<>();

    public static boolean isHealing(UUID id) {
        return HEALING.contains(id);
    }

    /**
     * Flips the aura and returns the new state (true = on).
     */
    public static boolean toggle(UUID id) {
        if (HEALING.remove(id)) return false;
        HEALING.add(id);
        return true;
    }
}

/*
 * Shared static maps keyed by player UUID: heal-beam targets, uber targets and per-player uber
 * tick counts.
 */
package com.yourname.yourmod;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HealSystem {

    public static final Map<UUID, UUID> HEAL_TARGET = new HashMap<>();
    public static final Map<UUID, UUID> UBER_TARGET = new HashMap<>();
    public static final Map<UUID, Integer> UBERHEAL_TICKS = new HashMap<>();

}

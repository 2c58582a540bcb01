package com.yourname.yourmod;

/**
 * Cooldown of Undyne's primary attack (the throw), in ticks. TickManager calls tick() once each
 * server tick.
 */
public class UndynePrimary {

    private static final int COOLDOWN = 20;
    private static int cooldown = 0;

    public static void tick() {
        if (cooldown > 0) cooldown--;
    }

    public static boolean isReady() {
        return cooldown == 0;
    }

    public static void trigger() {
        cooldown = COOLDOWN;
    }
}

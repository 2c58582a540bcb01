/*
 * Tracks in memory, per player UUID, whether G trading is on. A player never toggled counts as on,
 * so the first toggle stores false and the next stores true.
 */
package com.yourname.yourmod.bank;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class GTradeModeManager {

    private static final HashMap<UUID, Boolean> MODES = new HashMap<>();

    // true = G trade
    public static boolean usesGShop(ServerPlayer player) {
        return MODES.getOrDefault(player.m_20148_(), true);
    }

    public static void toggle(ServerPlayer player) {

        UUID uuid = player.m_20148_();
        boolean current = usesGShop(player);

        MODES.put(uuid, !current);
    }
}

/*
 * Derives a level from a player's f_36078_ field divided by 3, with 0 for non-players, and turns
 * it into a damage bonus, a max-health bonus and a threshold test.
 */
package com.yourname.yourmod.network;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class LV {

    public static int get(LivingEntity entity) {
        if (entity instanceof Player player) {
            // Integer division: 7 gives 2, and 57 or more reaches the 19 that isCorruptedRed
            // checks.
            return player.f_36078_ / 3;
        }
        return 0;
    }

    public static boolean isCorruptedRed(LivingEntity entity) {
        return get(entity) >= 19;
    }

    public static float scaleDamage(LivingEntity attacker, float baseDamage) {

        int lv = get(attacker);

        // Adds 2 per LV, so a base of 10 at LV 3 gives 16.
        return baseDamage + lv * 2.0f;
    }

    // 每 1 LV +2 最大生命值
    public static float getMaxHPBonus(LivingEntity entity) {

        int lv = get(entity);

        return lv * 2.0f;
    }
}

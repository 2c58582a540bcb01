/*
 * Tracks a per-UUID KR amount in static maps and drains it over time. hit and addBeamKR raise the
 * amount and may start a hold timer. tick, called per LivingEntity, first counts any hold down,
 * then every 30 ticks lowers KR by an LV-based step and deals a fixed one point of damage that
 * cannot take health below 1. tick removes every entry for an entity that fails m_6084_, and clear
 * does the same on demand.
 */
package com.yourname.yourmod.network;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;

public class KR {

    /**
     * KR_MAP holds the amount, TIMER_MAP the remaining hold ticks, DECAY_TIMER the ticks since the
     * last decay step, and LAST_KR_VALUE the latest value recorded by add or tick.
     */
    private static final Map<UUID, Integer> KR_MAP = new HashMap<>();
    private static final Map<UUID, Integer> TIMER_MAP = new HashMap<>();
    private static final Map<UUID, Integer> LAST_KR_VALUE = new HashMap<>();
    private static final Map<UUID, Integer> DECAY_TIMER = new HashMap<>();

    private static final Random RANDOM = new Random();

    // -------------------------
    // 基本操作
    // -------------------------
    public static int get(UUID id) {
        return KR_MAP.getOrDefault(id, 0);
    }

    /**
     * Negative values are stored as 0.
     */
    public static void set(UUID id, int value) {
        KR_MAP.put(id, Math.max(0, value));
    }

    public static void add(UUID id, int amount) {
        // LAST_KR_VALUE gets the sum before clamping, so with KR 5 and amount -8, KR_MAP holds 0
        // while LAST_KR_VALUE holds -3.
        int newValue = get(id) + amount;
        set(id, newValue);
        LAST_KR_VALUE.put(id, newValue);
    }

    public static void hit(UUID id) {
        hit(id, 24);
    }

    public static void hit(UUID id, int amount) {
        add(id, amount);
        // A running hold is never reset or extended by later hits; a hit starts the 20-tick hold
        // only when no timer is present.
        if (!TIMER_MAP.containsKey(id)) {
            TIMER_MAP.put(id, 20);
        }
    }

    public static int getTimer(UUID id) {
        return TIMER_MAP.getOrDefault(id, 0);
    }

    // -------------------------
    // 核心 tick
    // -------------------------
    public static void tick(LivingEntity entity) {

        if (!entity.m_6084_()) {
            clear(entity.m_20148_());
            return;
        }

        UUID id = entity.m_20148_();
        int kr = get(id);
        // With no KR, neither the hold nor the decay counter advances.
        if (kr <= 0) return;

        int timer = getTimer(id);

        // 卡秒計時
        if (timer > 0) {
            // The entry goes when the hold ends, so a later hit or addBeamKR starts a new hold.
            if (timer > 1) TIMER_MAP.put(id, timer - 1);
            else TIMER_MAP.remove(id);
            return;
        }

        // 每 30 tick 扣一次
        int decayTimer = DECAY_TIMER.getOrDefault(id, 0) + 1;

        // Worked example at LV 0: a hit gives 24 KR and a 20-tick hold, after which one KR and one
        // damage point are lost every 30 ticks, so the KR is gone 720 ticks after the hold ends.
        if (decayTimer >= 30) {

            decayTimer = 0;

            // ⭐ 依 LV 增加 KR 衰減量
            int lv = LV.get(entity);
            // Integer division: LV 0 or 1 removes 1 per step, and LV 5 removes 3.
            int decay = 1 + lv / 2;

            int oldValue = get(id);
            int newValue = Math.max(0, oldValue - decay);

            set(id, newValue);

            int lostKR = oldValue - newValue;

            // ⭐ 把 KR 數值轉成實際血量扣除
            if (lostKR > 0 && entity.m_21223_() > 1.0f) {

                // 繞過無敵幀
                entity.f_19802_ = 0;
                entity.f_20916_ = 0;

                // Damage is 1 per step no matter how much KR was lost, and it is skipped once
                // health is at 1 or below.
                float damage = 1.0f;

                // 本體扣血
                entity.m_6469_(entity.m_269291_().m_269425_(), damage);

                // Setting health back to 1 keeps this decay from killing the entity.
                if (entity.m_21223_() < 1.0f) {
                    entity.m_21153_(1.0f);
                }
            }

            LAST_KR_VALUE.put(id, newValue);
        }

        // Saved on every tick that is past the hold, including the reset to 0 after a step.
        DECAY_TIMER.put(id, decayTimer);
    }

    // -------------------------
    // 清除
    // -------------------------
    public static void clear(UUID id) {
        KR_MAP.remove(id);
        TIMER_MAP.remove(id);
        LAST_KR_VALUE.remove(id);
        DECAY_TIMER.remove(id);
    }

    // -------------------------
    // 卡秒依據
    // -------------------------
    public static void addBeamKR(UUID id, int amount) {
        add(id, amount);

        if (!TIMER_MAP.containsKey(id)) {
            // The hold lasts 1 to 10 whole seconds, that is 20 to 200 ticks, and again starts only
            // when no hold is running.
            int seconds = 1 + RANDOM.nextInt(10);
            TIMER_MAP.put(id, seconds * 20);
        }
    }
}

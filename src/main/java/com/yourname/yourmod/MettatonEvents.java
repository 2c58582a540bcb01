/*
 * Runs per-tick and on-hurt logic for players whose role in Stats is "mettaton": a battery that
 * drains at a rate set by the form and recharges while isOnRedstonePower holds, form-based
 * attribute values, low-battery effects, a contact hit in box form and a water penalty. Form and
 * battery are static fields, so all mettaton players share one box/ex/neo state and one battery,
 * and ex is also read by MettatonClientEvents. onMettatonHurt moves box to ex when hit from
 * behind, and onPlayerTick moves ex back to box when the battery falls to 10.
 */
package com.yourname.yourmod;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "yourmod")
public class MettatonEvents {

    private static final String INIT_TAG = "mettaton_initialized";
    private static final double METTATON_HP = 30.0;
    /**
     * Form flags; the tick code tests them in the order box, ex, neo, so the first one set decides
     * the values.
     */
    public static boolean box = true;
    public static boolean ex = false;
    public static boolean neo = false;
    /**
     * Cap for recharging only, rewritten each tick from the form: 100, 200 or 3000.
     */
    private static int max_battery = 100;
    /**
     * A plain count shown with a percent sign; it can exceed 100, e.g. 200 right after entering
     * EX.
     */
    private static int battery = 100;
    /**
     * Tick counters for recharge and drain; each goes back to 0 when it fires.
     */
    private static int batteryChargeTimer = 0;
    private static int batteryTimer = 0;
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (player.m_9236_().f_46443_) return;
        UUID id = player.m_20148_();
        if (!"mettaton".equals(Stats.getRole(id))) return;
        String batteryColor;
        // Example: battery 150 fails the 175 test and passes the 140 test, so the readout is aqua.
        if (battery >= 175) batteryColor = "§3";      // Dark Aqua
        else if (battery >= 140) batteryColor = "§b"; // Aqua
        else if (battery >= 100) batteryColor = "§a"; // Green
        else if (battery >= 70) batteryColor = "§e";  // Yellow
        else if (battery >= 30) batteryColor = "§6";  // Gold
        else if (battery >= 10) batteryColor = "§c";  // Light Red
        else batteryColor = "§4";                     // Dark Red
        // Sent every tick with the overlay flag, so the readout stays on screen.
        player.m_5661_(Component.m_237113_(batteryColor + "[Battery: " + battery + "%]"), true);

        // Pins both values of m_36324_ at 20 on every tick.
        player.m_36324_().m_38705_(20);
        player.m_36324_().m_38717_(20f);

        // One-time setup per player, flagged in persistent data so later ticks skip it.
        if (!player.getPersistentData().m_128471_(INIT_TAG)) {
            AttributeInstance attr = player.m_21051_(Attributes.f_22276_);
            if (attr != null) attr.m_22100_(METTATON_HP);
            player.m_21153_((float) METTATON_HP);
            player.getPersistentData().m_128379_(INIT_TAG, true);
        }

        AttributeInstance attr = player.m_21051_(Attributes.f_22276_);
        if (attr != null) {
            // With no form flag set, neither the attribute nor max_battery changes.
            if (box) {
                attr.m_22100_(30.0);
                max_battery = 100;
            } else if (ex) {
                attr.m_22100_(800.0);
                max_battery = 200;
            } else if (neo) {
                attr.m_22100_(2000.0);
                max_battery = 3000;
            }
            // Lowering the attribute, e.g. from 800 to 30 on leaving EX, can leave m_21223_ above
            // m_21233_, so it is capped here.
            if (player.m_21223_() > player.m_21233_()) {
                player.m_21153_(player.m_21233_());
            }
        }

        // === BATTERY SYSTEM ===
        if (box || ex || neo) {
            // Drain period in ticks is 400 in box, 100 in ex and 20 in neo. Example: EX starting
            // at 200 loses a point every 100 ticks and hits 10 after 190 × 100 = 19000 ticks.
            batteryTimer++;
            int drainTime = 0;
            if (box) drainTime = 400;
            else if (ex) drainTime = 100;
            else if (neo) drainTime = 20;
            // batteryTimer keeps its count across a form change, so the first drain after a switch
            // can come early.
            if (batteryTimer >= drainTime) {
                batteryTimer = 0;
                if (battery > 0) battery--;
            }
        }

        // Adds one point per 100 ticks up to max_battery; a level already above the cap is not
        // lowered, it just stops charging.
        if (isOnRedstonePower(player) && battery >= 0) {
            batteryChargeTimer++;
            if (batteryChargeTimer >= 100) { // 5s
                batteryChargeTimer = 0;
                if (battery < max_battery) battery++;
            }
        }
        // Matches only exactly 10, which draining or charging reaches one point at a time.
        if (ex && battery == 10) {
            ex = false;
            box = true;
        }

        // === BATTERY EFFECTS ===
        if (battery >= 70) {
            // Effect f_19597_ tiers: none from 70, amplifier 0 from 30, 1 from 10, 2 from 1. The
            // 40-tick effect is renewed every tick so it never lapses while a tier holds, and
            // climbing back to 70 removes it at once.
            player.m_21195_(MobEffects.f_19597_);
        } else if (battery >= 30) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 0, false, false));
        } else if (battery >= 10) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1, false, false));
        } else if (battery > 0) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 2, false, false));
        }

        if (battery <= 0) {
            // At 0 all four effects at amplifier 255 (128 for f_19603_) are renewed every tick
            // until the battery charges again.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 255, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 255, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 40, 255, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 40, 128, false, false));
        }

        // === CRASH & WATER ===
        if (box && player.m_20142_()) {
            // In box form while m_20142_ holds, entities overlapping the player's box grown by 0.3
            // are checked.
            for (LivingEntity target : player.m_9236_().m_45976_(
                    LivingEntity.class, player.m_20191_().m_82400_(0.3))) {

                if (target == player) continue;

                target.m_6469_(player.m_269291_().m_269075_(player), 4.0f); // 2❤

                // The offset's y is dropped for a fixed 0.4. Example: a target due east gets a
                // push of (1.5, 0.4, 0).
                Vec3 direction = target.m_20182_()
                        .m_82546_(player.m_20182_())
                        .m_82541_()
                        .m_82490_(1.5); // knockback strength

                target.m_5997_(direction.f_82479_, 0.4, direction.f_82481_);

                player.m_9236_().m_6263_(
                        null,
                        player.m_20185_(),
                        player.m_20186_(),
                        player.m_20189_(),
                        ModSounds.METTATON_CRASH.get(),
                        SoundSource.PLAYERS,
                        100f,
                        1.0f
                );

                // Without this, every overlapping entity would take the hit and the sound would
                // play once for each.
                break; // hit only one entity
            }
        }


        // While m_20069_ holds, vertical motion is forced to 0.2 each tick, and the warning
        // replaces the battery readout sent earlier in the same tick.
        if (player.m_20069_()) {
            player.m_20334_(player.m_20184_().f_82479_, 0.2, player.m_20184_().f_82481_);
            player.f_19812_ = true;
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 2, false, false));
            player.m_5661_(Component.m_237113_("§c⚠ SYSTEM WARNING: WATER DETECTED"), true);
        }
    }
    @SubscribeEvent
    public static void onMettatonHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;
        if (!"mettaton".equals(Stats.getRole(player.m_20148_()))) return;

        // Only block in basic form
        if (!box) return;   // not in BOX mode, do nothing

        // attacker must exist
        Entity attacker = event.getSource().m_7639_();
        // Damage with no causing entity is never blocked.
        if (attacker == null) return;

        // facing vector
        Vec3 look = player.m_20154_().m_82541_();
        // Both vectors are unit length, so their dot product is the cosine of the angle between
        // them.
        Vec3 toAttacker = attacker.m_20182_()
                .m_82546_(player.m_20182_())
                .m_82541_();

        double dot = look.m_82526_(toAttacker);

        // Attacker behind: cancel the attack and switch to EX form
        if (dot < -0.5) {
            // A dot below -0.5 means more than 120 degrees from the look direction. Example: an
            // attacker straight behind gives -1.0 and passes; one straight to the side gives 0 and
            // does not.
            event.setCanceled(true);
            box = false;
            ex = true;
            battery = 200;
            // This runs before the next tick raises the attribute to 800, so the refill uses the
            // box-form maximum of 30.
            player.m_21153_(player.m_21233_());


        }
    }

    private static boolean isOnRedstonePower(Player player) {
        // True when m_277086_ at the player's block position is above zero.
        return player.m_9236_().m_277086_(player.m_20183_()) > 0;
    }

    public static int getBattery() { return battery; }
    /**
     * Clamps to 0..3000, the largest cap any form uses, without checking the current form's
     * max_battery.
     */
    public static void setBattery(int value) { battery = Math.min(3000, Math.max(0, value)); }
}

/*
 * Server-side handlers for players whose Stats role is papyrus. Each player tick copies the
 * disbelief state from DisbeliefPhaseManager into PapClientEvents and runs one-time setup through
 * a persistent tag. It then runs the fall-up levitation, the landing explosion, stamina hover, the
 * block HUD and the phase 3 stamina refill. Hurt events drive the disbelief phases. A death in
 * phase 4 resets the manager and both boss-dead flags.
 */
package com.yourname.yourmod;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "yourmod")
public class PapyrusEvents {

    // ===============================
    // CONFIG
    // ===============================
    private static final double FORWARD_BOOST = 0.15;
    /**
     * Each hover tick scales motion by DRAG, adds FORWARD_BOOST times the look vector sideways,
     * and adds UPWARD_BOOST upward.
     */
    private static final double UPWARD_BOOST = 0.06;
    private static final double DRAG = 0.9;
    private static final double CANON_PAPYRUS_HP = 680.0;

    /**
     * Becomes true once any papyrus player ticks on the server; nothing in this class sets it back
     * to false.
     */
    public static boolean exists = false;

    private static int airTime = 0;

    /**
     * Persistent-data flag that makes the setup below run only once per player.
     */
    private static final String INIT_TAG = "papyrus_initialized";

    // PROJECTILE TRACKING
    private static final Set<UUID> WAS_IN_AIR = new HashSet<>();

    // ===============================
    // PLAYER TICK
    // ===============================
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;

        // keep air supply at maximum
        player.m_20301_(player.m_6062_());

        // The air refill above runs on both sides and for every player, while everything after
        // this return is server-only.
        if (player.m_9236_().f_46443_) return;

        UUID id = player.m_20148_();

        String role = Stats.getRole(id);
        if (!"papyrus".equals(role)) return;

        exists = true;

        // reset both player counters whenever the first one is non-zero
        if (player.f_36078_ != 0) {
            player.f_36078_ = 0;
            player.f_36079_ = 0;
        }
        // Overwrites the PapClientEvents statics each tick with the manager's current state.
        PapClientEvents.disbelief = DisbeliefPhaseManager.isDisbelief();
        PapClientEvents.disbelief_phase = DisbeliefPhaseManager.getPhase();
        // ==========================================================
        // INIT / RESET
        // ==========================================================
        if (!player.getPersistentData().m_128471_(INIT_TAG)) {

            // On the first tick without INIT_TAG, the code applies CANON_PAPYRUS_HP to the
            // attribute, fills health to that value and resets Stats, then sets the tag so this
            // never repeats.
            AttributeInstance attr = player.m_21051_(Attributes.f_22276_);
            if (attr != null) {
                attr.m_22100_(CANON_PAPYRUS_HP);
            }

            player.m_21153_((float) CANON_PAPYRUS_HP);

            Stats.reset(id);

            player.getPersistentData().m_128379_(INIT_TAG, true);
        }

        Stats.tickRegen(id);

        // ==========================================================
        // NON-DISBELIEF LOGIC
        // ==========================================================
        if (!PapClientEvents.disbelief) {

            // -----------------------------
            // LEVITATION FALL UP
            // -----------------------------
            if (PapyrusConfig.COMMON.ENABLE_PAPYRUS_FALL_UP.get()) {

                int fallChance = PapyrusConfig.COMMON.FALL_UP_CHANCE.get();

                // Rolls once every 20 ticks with a one-in-fallChance chance; for example, a chance
                // of 10 gives a 1/10 roll each second. The effect length converts seconds to ticks
                // by multiplying by 20.
                if (player.f_19797_ % 20 == 0 &&
                        player.m_9236_().f_46441_.m_188503_(fallChance) == 0) {

                    int seconds = PapyrusConfig.COMMON.LEVITATION_SECONDS.get();
                    int amp = PapyrusConfig.COMMON.LEVITATION_AMPLIFIER.get();

                    player.m_7292_(new MobEffectInstance(
                            MobEffects.f_19620_,
                            seconds * 20,
                            amp
                    ));
                }
            }

            // -----------------------------
            // BONE PROJECTILE EXPLOSION
            // -----------------------------
            boolean isProjectile = player.getPersistentData().m_128471_("projectile_paps");

            // A player tagged projectile_paps explodes with power 8.5 on the first grounded tick
            // after being airborne. The tag is removed so this happens only once.
            if (isProjectile) {
                boolean onGround = player.m_20096_();
                boolean wasInAir = WAS_IN_AIR.contains(id);

                if (onGround && wasInAir) {
                    player.getPersistentData().m_128473_("projectile_paps");
                    WAS_IN_AIR.remove(id);

                    player.m_9236_().m_254849_(
                            player,
                            player.m_20185_(),
                            player.m_20186_(),
                            player.m_20189_(),
                            8.5F,
                            Level.ExplosionInteraction.NONE
                    );
                }

                // WAS_IN_AIR is updated after the landing check, so the check sees the previous
                // tick's airborne state.
                if (!onGround) {
                    WAS_IN_AIR.add(id);
                } else {
                    WAS_IN_AIR.remove(id);
                }
            }
        }

        // ==========================================================
        // STAMINA HOVER FLIGHT
        // ==========================================================
        float stamina = Stats.getStamina(id);
        boolean airborne = !player.m_20096_();

        // Hover needs the player check to pass, stamina above 0 and the player off the ground, and
        // it spends 1 stamina for each tick it runs.
        if (player.m_6144_() && stamina > 0 && airborne) {

            Stats.useStamina(id, 1);

            Vec3 look = player.m_20154_();
            Vec3 motion = player.m_20184_();

            double newX = motion.f_82479_ * DRAG + look.f_82479_ * FORWARD_BOOST;
            double newY = (motion.f_82480_ * DRAG) + UPWARD_BOOST;
            // Example: falling at -0.5 gives -0.5*0.9+0.06 = -0.39, which is raised to -0.15, so
            // hovering caps how fast the player descends.
            newY = Math.max(newY, -0.15);
            double newZ = motion.f_82481_ * DRAG + look.f_82481_ * FORWARD_BOOST;

            player.m_20334_(newX, newY, newZ);
            player.f_19812_ = true;
            player.f_19789_ = 0.0F;
        }

        player.f_19789_ = 0.0F;

        // ==========================================================
        // ACTION BAR HUD
        // ==========================================================
        int blocks = Stats.getPapyrusBlocks(id);

        if (PapClientEvents.disbelief) {
            player.m_5661_(
                    Component.m_237113_("§8[Blocks: §f" + blocks + "§8]"),
                    true
            );
        }

        // ==========================================================
        // ENDLESS STAMINA PHASE 3
        // ==========================================================
        if (PapClientEvents.disbelief_phase == 3) {
            // Phase 3 sets stamina to 999 every tick, so stamina never runs out during that phase.
            Stats.setStamina(id, 999);
        }
    }

    // ===============================
    // DAMAGE TRACKING
    // ===============================
    @SubscribeEvent
    public static void onPapyrusHurt(LivingHurtEvent event) {

        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;

        if (!"papyrus".equals(Stats.getRole(player.m_20148_()))) return;

        UUID id = player.m_20148_();

        int phase = DisbeliefPhaseManager.getPhase();

        if (phase == 1) {
            int blocks = Stats.getPapyrusBlocks(id);

            // In phase 1 each hit spends one block, is cancelled and stops the player in place.
            // Once blocks run out, the next hit is still cancelled but starts phase 2 instead.
            if (blocks > 0) {
                Stats.consumePapyrusBlock(id);

                event.setCanceled(true);

                player.m_5661_(
                        Component.m_237113_("§8BLOCK!"),
                        true
                );

                player.m_20334_(0, 0, 0);
                player.f_19864_ = true;

                return;
            }

            event.setCanceled(true);
            // startPhase2 takes a ServerPlayer, so the phase change happens only for one.
            if (player instanceof ServerPlayer serverPlayer) {
                DisbeliefPhaseManager.startPhase2(serverPlayer);
            }

            return;
        }

        if (phase == 2) {

            float hp = player.m_21223_();
            float maxHp = player.m_21233_();

            // ONLY progress when at or below 75% HP
            if (hp <= maxHp * 0.75f) {
                DisbeliefPhaseManager.tick(player);
            }
        }

        if (phase == 3) {

            // In phase 3 every hit advances the manager and deals no damage.
            DisbeliefPhaseManager.tick(player);
            event.setCanceled(true);
        }
    }
    @SubscribeEvent
    public static void onPapyrusDeath(LivingDeathEvent event) {

        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;

        if (!"papyrus".equals(Stats.getRole(player.m_20148_()))) return;

        int phase = DisbeliefPhaseManager.getPhase();

        // Only a death in phase 4 ends the sequence, clearing disbelief and both boss-dead flags,
        // so the start condition in PapClientEvents is no longer met.
        if (phase == 4) {
            PapClientEvents.disbelief = false;

            DisbeliefPhaseManager.reset();

            SansEvents.sansdead = false;
            UndyneEvents.undynedead = false;
            PapClientEvents.disbelief = false;
        }
    }

}

/*
 * Runs the server's per-tick game logic at the END phase. It first counts down mercy timers, then
 * ticks UndynePrimary and hands every loaded living entity to KR.tick. After that it handles each
 * online player in turn: stamina, freeze mode, the Papyrus disbelief phase, holding a grabbed
 * entity, the desperate-block countdown and DT gain. The block state is keyed by the blocker's
 * UUID: startDesperateBlock fills it, tryRedirectDamage reads it, and the tick counts it down
 * until both entries are removed. activateMercy sets a timer that the tick drains by one each
 * tick.
 */
package com.yourname.yourmod;

import com.yourname.yourmod.network.KR;
import com.yourname.yourmod.network.ModNetwork;
import com.yourname.yourmod.network.PacketFreezeScreen;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "yourmod")
public class TickManager {
    /**
     * Used with AABB.inflate, which widens each side of the player's bounding box by this many
     * blocks. The freeze area is therefore a box reaching 50 blocks past the player on every axis,
     * not a sphere.
     */
    private static final double RANGE = 50.0;
    private static final Map<Integer, Vec3> FREEZE_POS = new HashMap<>();
    /**
     * Maps the blocking player's UUID to the UUID of the player being shielded, so each blocker
     * has one target at a time.
     */
    private static final Map<UUID, UUID> BLOCK_TARGET = new HashMap<>();
    /**
     * Remaining block ticks per blocking player. The 60 set in startDesperateBlock lasts 60 server
     * ticks, about 3 seconds at 20 ticks per second.
     */
    private static final Map<UUID, Integer> BLOCK_TIMER = new HashMap<>();

    // DT gain scaling constants
    private static final double BASE_DT_PER_TICK = 0.0025;
    private static final double TEAM_BONUS_DT_PER_SEC =1.0;
    private static final double ALLY_SCALE = 0.0005;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Forge fires this event in both START and END phases, so without this check every timer
        // would run twice per tick.
        if (event.phase != TickEvent.Phase.END) return;
        // Keys are copied to an array first so entries can be removed inside the loop without a
        // ConcurrentModificationException. A timer set to 400 is removed on the 400th tick.
        for (UUID id : MERCY_TIMER.keySet().toArray(new UUID[0])) {
            int time = MERCY_TIMER.get(id) - 1;
            if (time <= 0) {
                MERCY_TIMER.remove(id);
            } else {
                MERCY_TIMER.put(id, time);
            }
        }
        MinecraftServer server = event.getServer();
        if (server == null) return;
        UndynePrimary.tick();
        // This box covers the whole world border horizontally and the full build height. Every
        // loaded living entity in each level goes to KR.tick once per server tick.
        for (ServerLevel level : server.getAllLevels()) {
            for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, new AABB(level.getWorldBorder().getMinX(), level.getMinBuildHeight(), level.getWorldBorder().getMinZ(), level.getWorldBorder().getMaxX(), level.getMaxBuildHeight(), level.getWorldBorder().getMaxZ()))) {

                KR.tick(entity);
            }
        }

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            UUID uuid = player.getUUID();
            ServerLevel level = player.serverLevel();
            AABB box = player.getBoundingBox().inflate(RANGE);
            // This overload leaves out the player itself, so the list holds only the other
            // entities within RANGE.
            List<Entity> entities = level.getEntities(player, box);
            // Stamina rises by 1 per tick only while the player is not freezing.
            if (!Stats.isFreezeMode(uuid)) {
                Stats.addStamina(uuid, 1);
            }
            Stats.tickToriel(player);
            Stats.tickDialogue(player);
            if (Stats.isFreezeMode(uuid)) {
                for (Entity entity : entities) {
                    if (entity == player) continue;

                    entity.setDeltaMovement(Vec3.ZERO);
                    // hurtMarked makes the server send the zeroed velocity to clients, so the stop
                    // shows up right away.
                    entity.hurtMarked = true;

                    if (entity instanceof ServerPlayer target) {
                        // The freeze-screen packet goes out on every tick the target stays in
                        // range.
                        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> target), new PacketFreezeScreen(true));
                    }

                    if (entity instanceof LivingEntity living) {
                        // The 5-tick duration is renewed every tick, so the slowness runs out on
                        // its own about 5 ticks after renewal stops. Amplifier 254 with no
                        // particles and no icon is the mark that the removal branch checks for.
                        living.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 5, 254, false, false, false));
                    }

                    if (entity instanceof Mob mob) {
                        mob.getNavigation().stop();
                    }

                    if (entity instanceof Projectile proj) {
                        proj.setDeltaMovement(Vec3.ZERO);
                    }
                }
            } else {
                // Only the freeze's own hidden amplifier 254 slowness is removed; slowness from any
                // other source, and the freeze of an entity near another freezing player, stays.
                for (Entity entity : entities) {
                    if (entity instanceof LivingEntity living) {
                        MobEffectInstance slow = living.getEffect(MobEffects.MOVEMENT_SLOWDOWN);
                        // Leaves the effect in place if any other freezing player's RANGE box
                        // still overlaps this entity.
                        if (slow != null && slow.getAmplifier() == 254 && !slow.showIcon()
                                && server.getPlayerList().getPlayers().stream().noneMatch(p -> p != living && Stats.isFreezeMode(p.getUUID())
                                        && p.getBoundingBox().inflate(RANGE).intersects(living.getBoundingBox()))) {
                            living.removeEffect(MobEffects.MOVEMENT_SLOWDOWN);
                        }
                    }
                    if (entity instanceof Mob mob) {
                        // Runs every tick for each nearby mob while this player is not freezing.
                        mob.getNavigation().recomputePath(); // restore pathfinding
                    }
                }
            }

            boolean papyrus = "papyrus".equals(Stats.getRole(uuid));
            // isDisbelief takes no player, so the phase is shared by everyone. The first Papyrus
            // to activate it also gets its tick in this same pass.
            if (papyrus && !DisbeliefPhaseManager.isDisbelief()) {
                DisbeliefPhaseManager.tryActivate(player);
            }
            if (papyrus && DisbeliefPhaseManager.isDisbelief()) {
                DisbeliefPhaseManager.tick(player);
            }
            Integer grabbedId = Stats.getGrab(uuid);
            if (grabbedId != null) {
                Entity grabbed = level.getEntity(grabbedId);
                if (grabbed != null && grabbed.isAlive()) {
                    // Holds the grabbed entity 3 blocks out from the eyes along the look
                    // direction. Gravity is turned off and velocity cleared each tick so it does
                    // not drift between teleports.
                    Vec3 holdPos = player.getEyePosition().add(player.getLookAngle().scale(3.0));
                    grabbed.setNoGravity(true);
                    grabbed.teleportTo(holdPos.x, holdPos.y, holdPos.z);
                    grabbed.setDeltaMovement(Vec3.ZERO);
                    grabbed.hurtMarked = true;
                } else {
                    // The grab is dropped once the entity is unloaded, not found in this level, or
                    // dead.
                    Stats.clearGrab(uuid);
                }
            }
            // Players with no entry read as 0 and are skipped. At 1 the timer drops to 0 and both
            // block entries are removed.
            int bt = BLOCK_TIMER.getOrDefault(uuid, 0);
            if (bt > 0) {
                bt--;
                if (bt <= 0) {
                    BLOCK_TIMER.remove(uuid);
                    BLOCK_TARGET.remove(uuid);
                } else {
                    BLOCK_TIMER.put(uuid, bt);
                }
            }
            /* 1)  Count nearby players within 10 blocks (excluding self) */
            int nearbyPlayers = 0;
            boolean sansNearby = false;
            for (Player p : level.players()) {
                if (p == player) continue;
                // distanceTo measures between entity positions. Only players in the same level are
                // counted.
                if (player.distanceTo(p) <= 10) {
                    nearbyPlayers++;
                    if (Stats.hasRole(p.getUUID(), "sans")) sansNearby = true;
                }
            }

            /* 2)  Base DT gain */
            double dtGain = BASE_DT_PER_TICK;          // solo rate

            /* 2a) ally bonus */
            dtGain += nearbyPlayers * ALLY_SCALE;

            /* 2b) Sans presence multiplier */
            if (sansNearby) dtGain *= 2.0;

            /* 2c) turnout (≥5) multiplier */
            if (nearbyPlayers >= 5) dtGain *= 2.0;

            /* 3)  Apply */
            Stats.addDT(uuid, dtGain);
        }
    }
    /**
     * Calling again replaces the target and restarts the 60-tick window.
     */
    public static void startDesperateBlock(ServerPlayer frisk, ServerPlayer target) {
        UUID id = frisk.getUUID();
        BLOCK_TARGET.put(id, target.getUUID());
        BLOCK_TIMER.put(id, 60);
    }
    /**
     * Returns true when the damage was taken by a blocker. Only players in the victim's level with
     * the frisk role and an unexpired block on this victim qualify, and the first one found takes
     * the full amount from the same source. The blocker also gains half the amount as DT, so 8
     * damage gives 4 DT. Non-player targets are never redirected.
     */
    public static boolean tryRedirectDamage(LivingEntity target, float amount, DamageSource source) {
        if (!(target instanceof ServerPlayer victim)) return false;
        UUID victimId = victim.getUUID();
        for (ServerPlayer p : victim.serverLevel().players()) {
            UUID friskId = p.getUUID();
            if (!Stats.hasRole(friskId, "frisk")) continue;
            Integer timer = BLOCK_TIMER.get(friskId);
            UUID blockTarget = BLOCK_TARGET.get(friskId);
            if (timer != null && timer > 0 && blockTarget != null && blockTarget.equals(victimId)) {
                p.hurt(source, amount);
                Stats.addDT(friskId, amount * 0.5);
                return true;
            }
        }
        return false;
    }
    private static final Map<UUID, Integer> MERCY_TIMER = new HashMap<>();
    public static void activateMercy(ServerPlayer player) {
        // 400 ticks is 20 seconds at 20 ticks per second. Calling again restarts the timer.
        MERCY_TIMER.put(player.getUUID(), 400);
    }

}

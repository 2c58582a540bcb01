/*
 * Server and client rules for players whose role is "gaster". The player tick handler keeps health
 * full, turns phasing on while the player sneaks with physicality below 10, adds timed stamina,
 * and in darkness with no other player nearby raises void and announces each threshold once. A
 * hurt handler cancels damage while stamina is above 10, and otherwise halves it and refills
 * stamina to its maximum.
 */
package com.yourname.yourmod;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "yourmod")
public class GasterEvents {

    /**
     * Ids already told of each void threshold; Set.add returns true only on first insert and
     * nothing removes ids, so each message reaches a player at most once while the class stays
     * loaded.
     */
    private static final Set<UUID> VOID_10 = new HashSet<>();
    private static final Set<UUID> VOID_20 = new HashSet<>();
    private static final Set<UUID> VOID_30 = new HashSet<>();
    private static final Set<UUID> VOID_50 = new HashSet<>();
    private static final Set<UUID> VOID_100 = new HashSet<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {

        Player player = event.player;

        // The body runs for both the START and END phases on both logical sides; the timed
        // stamina and void steps run once a tick, on the server's END phase.
        if (!"gaster".equalsIgnoreCase(Stats.getRole(player.m_20148_()))) return;
        boolean once = event.phase == TickEvent.Phase.END && !player.m_9236_().f_46443_;

        // ===== INFINITE HEALTH =====
        AttributeInstance attr = player.m_21051_(Attributes.f_22276_);
        // The base of f_22276_ is set and health refilled on every call, in both phases and on
        // both sides.
        if (attr != null) attr.m_22100_(99);
        if (player.m_21223_() < player.m_21233_()) {
            player.m_21153_(player.m_21233_());
        }

        boolean shift = player.m_6144_();
        int physicality = GasterStats.getPhysicality(player.m_20148_());

        // ===== PHASING =====
        if (shift && physicality < 10) {

            // Phasing sets m_6842_, zeroes f_19802_, sets the f_22278_ base to 1 and sets f_19794_
            // to true; the else branch undoes all of these except f_19802_ on every call while not
            // phasing.
            player.m_6842_(true);

            // invulnerability frames & knockback
            player.f_19802_ = 0;
            AttributeInstance kb = player.m_21051_(Attributes.f_22278_);
            if (kb != null) kb.m_22100_(1);

            player.f_19794_ = true;

            // When once is true, one stamina point is used each time f_19797_ is a multiple of
            // 200.
            if (once && player.f_19797_ % 200 == 0) {
                Stats.useStamina(player.m_20148_(), 1);
            }

        } else {

            player.m_6842_(false);

            AttributeInstance kb = player.m_21051_(Attributes.f_22278_);
            if (kb != null) kb.m_22100_(0);

            // RESET
            player.f_19794_ = false;
        }

        // ===== PASSIVE STAMINA GAIN =====
        // Set directly: addStamina gives Gaster nothing.
        if (once && player.f_19797_ % 300 == 0) {
            Stats.setStamina(player.m_20148_(), Stats.getStamina(player.m_20148_()) + 1);
        }

        // ===== VOID SYSTEM =====
        int light = player.m_9236_().m_46803_(player.m_20183_());

        Level level = player.m_9236_();
        // Searches a box reaching 50 blocks out from the player's block in each direction,
        // skipping the player itself; this runs on every call, even when once is false.
        boolean noPlayersNear = level.m_6443_(
                Player.class,
                new AABB(player.m_20183_()).m_82400_(50),
                p -> p != player
        ).isEmpty();

        if (once && light < 7 && noPlayersNear) {

            // One void point is added when f_19797_ is a multiple of 100 while dark and alone;
            // with max 100, void 10 gives 10 percent and the first message.
            if (player.f_19797_ % 100 == 0) {

                UUID id = player.m_20148_();

                GasterStats.addVoid(id, 1);

                int v = GasterStats.getVoid(id);
                int max = 100;
                int percent = (int)((v / (float)max) * 100f);

                // The checks are independent, so if void jumps past several thresholds at once,
                // every newly crossed message is sent in the same tick.
                if (percent >= 10 && VOID_10.add(id)) {
                    player.m_5661_(Component.m_237113_("§7The darkness is growing"), true);
                }

                if (percent >= 20 && VOID_20.add(id)) {
                    player.m_5661_(Component.m_237113_("§7The shadows cutting deeper"), true);
                }

                if (percent >= 30 && VOID_30.add(id)) {
                    player.m_5661_(Component.m_237113_("§5Darker yet darker"), true);
                }

                if (percent >= 50 && VOID_50.add(id)) {
                    player.m_5661_(Component.m_237113_("§cHalfway through"), true);
                }

                if (percent >= 100 && VOID_100.add(id)) {
                    player.m_5661_(Component.m_237113_("§4Time to show why this experiment is interesting"), true);
                }
            }
        }
    }

    // ===== DAMAGE RULES =====
    @SubscribeEvent
    public static void onPlayerHurt(LivingHurtEvent event) {

        if (!(event.getEntity() instanceof Player player)) return;
        Level level = player.m_9236_();

        if (level.f_46443_) return; // server side only

        UUID id = player.m_20148_();

        if (!"gaster".equalsIgnoreCase(Stats.getRole(id))) return;

        int stamina = Stats.getStamina(id);
        // Stamina of 11 or more cancels the hit; at 10 or below the hit is halved and stamina is
        // set to its maximum, so if that maximum is above 10 the next hits are cancelled again.
        if (stamina > 10) {
            event.setCanceled(true);
            return;
        }

        // Reduce damage
        event.setAmount(event.getAmount() * 0.5f);

        // Restore stamina on the server thread
        player.m_20194_().execute(() -> {
            Stats.setStamina(id, Stats.getMaxStamina(id));
            player.m_5661_(Component.m_237113_("§8[VOID] §7Stability restored."), true);
        });
    }

    // ===== DAMAGE DEALING (no effect yet) =====
    @SubscribeEvent
    public static void onDealDamage(LivingHurtEvent event) {

        if (!(event.getSource().m_7639_() instanceof Player player)) return;

        if (!"gaster".equals(Stats.getRole(player.m_20148_()))) return;
    }
}

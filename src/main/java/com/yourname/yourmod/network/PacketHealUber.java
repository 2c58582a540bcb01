/*
 * Starts and runs a timed boost that a player with role frisk grants to its beam target, or to
 * itself. The handler stores the target in HealSystem.UBER_TARGET and a tick count in
 * HealSystem.UBERHEAL_TICKS, both keyed by the granting player's UUID. tick then counts down,
 * reapplies effects to both players and adds stamina, and end clears both maps. tick does nothing
 * unless both maps hold an entry, so they must be set together.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.HealSystem;
import com.yourname.yourmod.Stats;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

public class PacketHealUber {

    private static final int UBER_DURATION = 160; // 8 seconds

    public static void encode(PacketHealUber msg, FriendlyByteBuf buf) {}
    public static PacketHealUber decode(FriendlyByteBuf buf) { return new PacketHealUber(); }

    public static void handle(PacketHealUber msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {

            ServerPlayer frisk = ctx.get().getSender();
            if (frisk == null) return;

            UUID friskID = frisk.m_20148_();

            // Frisk's alone, and not again while one runs
            if (!Stats.hasRole(friskID, "frisk") || HealSystem.UBERHEAL_TICKS.containsKey(friskID)) return;

            // target = current beam target OR self
            UUID targetID = HealSystem.HEAL_TARGET.getOrDefault(friskID, friskID);

            Player target = frisk.m_284548_().m_46003_(targetID);
            // If the target UUID names no player in this level, the boost falls back to the sender
            // itself.
            if (target == null) target = frisk;

            HealSystem.UBER_TARGET.put(friskID, target.m_20148_());
            HealSystem.UBERHEAL_TICKS.put(friskID, UBER_DURATION);

            target.m_7292_(new MobEffectInstance(MobEffects.f_19606_, UBER_DURATION, 5, false, false));

            frisk.m_5661_(Component.m_237113_("UBER READY"), true);
        });

        ctx.get().setPacketHandled(true);
    }

    /* ================= SERVER TICK ENGINE ================= */
    public static void tick(ServerPlayer frisk) {

        UUID friskID = frisk.m_20148_();

        Integer time = HealSystem.UBERHEAL_TICKS.get(friskID);
        UUID targetID = HealSystem.UBER_TARGET.get(friskID);

        if (time == null || targetID == null) return;

        Player target = frisk.m_284548_().m_46003_(targetID);
        if (target == null) {
            end(friskID);
            return;
        }

        // 🔽 tick down FIRST
        time--;

        // Starting from the stored 160, the first call stores 159, and the call that takes the
        // count from 1 to 0 ends the boost, so effects are applied on 159 calls.
        if (time <= 0) {
            end(friskID);
            return;
        }

        HealSystem.UBERHEAL_TICKS.put(friskID, time);

        // apply effects every tick
        uberEffects(frisk);
        // When the target is the sender itself, both calls hit the same player, and that player
        // gains 6 stamina per call (5 plus 1).
        uberEffects(target);

        // stamina gain
        Stats.addStamina(target.m_20148_(), 5);
        Stats.addStamina(frisk.m_20148_(), 1);
    }

    /* ================= INTERNAL ================= */

    private static void uberEffects(Player player) {
        // Each effect lasts only 20 ticks, so it lapses within 20 ticks of the last call once tick
        // stops reapplying it.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 20, 4, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 20, 1, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 20, 0, false, false));
    }

    private static void end(UUID frisk) {
        HealSystem.UBER_TARGET.remove(frisk);
        HealSystem.UBERHEAL_TICKS.remove(frisk);
    }

    /**
     * Clears only the beam target; a running boost stays in UBER_TARGET and UBERHEAL_TICKS until
     * tick ends it.
     */
    public static void clear(UUID frisk) {
        HealSystem.HEAL_TARGET.remove(frisk);
    }
}

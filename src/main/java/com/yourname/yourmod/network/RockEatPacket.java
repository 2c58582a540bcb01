package com.yourname.yourmod.network;

import com.yourname.yourmod.Stats;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.network.NetworkEvent;

/**
 * Papyrus eating a rock: the server gives the effects, so they are real and reach the client.
 */
public class RockEatPacket {

    public static void encode(RockEatPacket msg, FriendlyByteBuf buf) {}

    public static RockEatPacket decode(FriendlyByteBuf buf) {
        return new RockEatPacket();
    }

    public static void handle(RockEatPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null || !Stats.hasRole(player.m_20148_(), "papyrus")) return;

            // Both effects are ambient with particles hidden. The first lasts 40 ticks (2 s) at
            // amplifier 6, the second 400 ticks (20 s) at amplifier 4.
            player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19612_,
                    40,
                    6,
                    true,
                    false
            ));
            player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19618_,
                    400,
                    4,
                    true,
                    false
            ));
        });
        ctx.get().setPacketHandled(true);
    }
}

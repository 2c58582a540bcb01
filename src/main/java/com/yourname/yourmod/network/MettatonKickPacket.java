/*
 * Carries no payload: encode writes nothing and decode returns a fresh instance, so the packet
 * only signals the sender's request. On the server, the queued handler checks that there is a
 * sender, checks its role from Stats and checks m_20096_. It then derives a vector from m_20154_,
 * hands it to m_20256_, sets f_19864_ and plays a sound at m_20183_.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.Stats;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class MettatonKickPacket {

    public static void encode(MettatonKickPacket msg, FriendlyByteBuf buf) {}
    public static MettatonKickPacket decode(FriendlyByteBuf buf) {
        return new MettatonKickPacket();
    }

    public static void handle(MettatonKickPacket msg, Supplier<NetworkEvent.Context> ctx) {

        ctx.get().enqueueWork(() -> {

            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            UUID id = player.m_20148_();
            // equalsIgnoreCase is called on the literal, so a null role from Stats.getRole just
            // fails the check, and "Mettaton" in any letter case passes.
            if (!"mettaton".equalsIgnoreCase(Stats.getRole(id))) return;
            if (!player.m_20096_()) return;

            Vec3 look = player.m_20154_().m_82541_();
            Vec3 kick = look.m_82490_(1.5);

            kick = kick.m_82520_(0, 0.8, 0);

            player.m_20256_(kick);
            player.f_19864_ = true;

            player.m_9236_().m_5594_(
                    null,
                    player.m_20183_(),
                    SoundEvents.f_11668_,
                    SoundSource.PLAYERS,
                    1.0F,
                    1.0F
            );
        });

        ctx.get().setPacketHandled(true);
    }
}

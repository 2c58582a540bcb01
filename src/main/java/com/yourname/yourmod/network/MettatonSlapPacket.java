/*
 * Server handler for role "mettaton" that costs no stamina, unlike the other moves. It finds a
 * target with PacketFight.lookedAt, hurts it as a player attack, then adds a horizontal push away
 * from the sender with a fixed lift.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.Stats;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * Mettaton's slap: the looked-at entity close by is hit and pushed away.
 */
public class MettatonSlapPacket {

    private static final double RANGE = 3.0;

    public static void encode(MettatonSlapPacket msg, FriendlyByteBuf buf) {}

    public static MettatonSlapPacket decode(FriendlyByteBuf buf) {
        return new MettatonSlapPacket();
    }

    public static void handle(MettatonSlapPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            if (!Stats.hasRole(player.m_20148_(), "mettaton")) return;

            // Null when nothing living is found within 3 blocks, and the slap then does nothing.
            LivingEntity target = PacketFight.lookedAt(player, RANGE);
            if (target == null) return;

            // A player-attack damage source, so the hit is credited to the sender.
            target.m_6469_(player.m_269291_().m_269075_(player), 3.0f);

            // The direction from sender to target is scaled to 0.8. A target due east gives x 0.8
            // and z 0, and the y is replaced with 0.3 below.
            Vec3 push = target.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82490_(0.8);
            target.m_5997_(push.f_82479_, 0.3, push.f_82481_);
            // Marks the motion to be sent to the client; without it a pushed player would not move
            // on their own screen.
            target.f_19812_ = true;
        });
        ctx.get().setPacketHandled(true);
    }
}

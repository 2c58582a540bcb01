package com.yourname.yourmod.network;

import com.yourname.yourmod.Stats;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sans's grab: a press with nothing held grabs the looked-at entity, which TickManager then holds
 * 3 blocks ahead; the next press lets it go.
 */
public class TelekinesisPacket {

    private static final double RANGE = 10.0;
    private static final int COST = 10;

    public static void encode(TelekinesisPacket msg, FriendlyByteBuf buf) {}

    public static TelekinesisPacket decode(FriendlyByteBuf buf) {
        return new TelekinesisPacket();
    }

    public static void handle(TelekinesisPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            UUID id = player.m_20148_();
            Integer held = Stats.getGrab(id);

            // Release: free of charge, and the entity falls again.
            if (held != null) {
                Stats.clearGrab(id);
                Entity grabbed = player.m_284548_().m_6815_(held);
                if (grabbed != null) grabbed.m_20242_(false);
                return;
            }

            // Nothing looked at costs nothing.
            LivingEntity target = PacketFight.lookedAt(player, RANGE);
            if (target == null) return;
            if (!Stats.useStamina(id, COST)) return;

            Stats.setGrab(id, target.m_19879_());
        });
        ctx.get().setPacketHandled(true);
    }
}

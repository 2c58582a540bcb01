package com.yourname.yourmod.network;

import com.yourname.yourmod.Stats;
import com.yourname.yourmod.entity.BeamEntity;
import com.yourname.yourmod.entity.ModEntities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * A beam from the eyes along the look. Nothing sends it yet.
 */
public class BeamPacket {

    private static final int COST = 20;

    public static void encode(BeamPacket msg, FriendlyByteBuf buf) {}

    public static BeamPacket decode(FriendlyByteBuf buf) {
        return new BeamPacket();
    }

    public static void handle(BeamPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            if (!Stats.useStamina(player.m_20148_(), COST)) return;

            spawnBeam(player);
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * Shared with GasterBeamPacket. BeamEntity's hit boxes start at the eyes, so they reach the
     * sender too.
     */
    static void spawnBeam(ServerPlayer player) {
        BeamEntity beam = new BeamEntity(ModEntities.BEAM.get(), player.m_9236_());

        beam.setStartPos(player.m_20182_().m_82520_(0, player.m_20192_(), 0));
        beam.setDirection(player.m_20154_());

        player.m_9236_().m_7967_(beam);
    }
}

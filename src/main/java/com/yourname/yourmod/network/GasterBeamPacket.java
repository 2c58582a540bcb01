/*
 * Checks run role first, then stamina. A sender without the "gaster" role never reaches
 * Stats.useStamina, and only then does the shared beam spawn.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.Stats;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Gaster's beam: BeamPacket's beam at a lower cost, for role "gaster" only. Nothing sends it yet.
 */
public class GasterBeamPacket {

    /**
     * Half of BeamPacket's cost of 20, for the same beam.
     */
    private static final int COST = 10;

    public static void encode(GasterBeamPacket msg, FriendlyByteBuf buf) {}

    public static GasterBeamPacket decode(FriendlyByteBuf buf) {
        return new GasterBeamPacket();
    }

    public static void handle(GasterBeamPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            UUID id = player.m_20148_();
            // Roles are read from the server-side Stats, not from anything the client sends.
            if (!Stats.hasRole(id, "gaster")) return;
            if (!Stats.useStamina(id, COST)) return;

            // The shared spawner sets the start at the eyes and the direction along the look, so
            // the beam is the same one BeamPacket makes.
            BeamPacket.spawnBeam(player);
        });
        ctx.get().setPacketHandled(true);
    }
}

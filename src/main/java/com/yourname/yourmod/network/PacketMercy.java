/*
 * An empty client-to-server packet that, on the server thread, first runs the MERCY action and
 * then starts the sender's mercy timer in TickManager; a context without a sending player does
 * nothing.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.FriskServerEvents;
import com.yourname.yourmod.TickManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Frisk's MERCY: FriskServerEvents.performMercy for the sender, and the mercy timer starts.
 */
public class PacketMercy {

    public static void encode(PacketMercy msg, FriendlyByteBuf buf) {}

    public static PacketMercy decode(FriendlyByteBuf buf) {
        return new PacketMercy();
    }

    public static void handle(PacketMercy msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            FriskServerEvents.performMercy(player);
            // Runs only after performMercy has returned, and for the same player.
            TickManager.activateMercy(player);
        });
        ctx.get().setPacketHandled(true);
    }
}

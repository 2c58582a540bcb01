/*
 * A client-to-server signal with no payload, so encode writes nothing and decode only makes a
 * fresh instance. handle queues the ACT action onto the server's main thread, drops it when the
 * context has no sending player, and marks the packet handled at once.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.FriskServerEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Frisk's ACT: FriskServerEvents.performAct for the sender.
 */
public class PacketAct {

    public static void encode(PacketAct msg, FriendlyByteBuf buf) {}

    public static PacketAct decode(FriendlyByteBuf buf) {
        return new PacketAct();
    }

    public static void handle(PacketAct msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            FriskServerEvents.performAct(player);
        });
        ctx.get().setPacketHandled(true);
    }
}

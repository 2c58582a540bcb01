/*
 * Carries no data, so encode and decode only have to agree on an empty body. The server runs the
 * ITEM action on its main thread through enqueueWork, and a packet whose context has no sending
 * player is ignored.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.FriskServerEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Frisk's ITEM: FriskServerEvents.performItem for the sender.
 */
public class PacketItem {

    public static void encode(PacketItem msg, FriendlyByteBuf buf) {}

    public static PacketItem decode(FriendlyByteBuf buf) {
        return new PacketItem();
    }

    public static void handle(PacketItem msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            FriskServerEvents.performItem(player);
        });
        ctx.get().setPacketHandled(true);
    }
}

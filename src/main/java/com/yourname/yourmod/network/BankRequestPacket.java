/*
 * An empty client-to-server request, answered with the sender's balance and transaction list.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.bank.BankManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Sent by BankScreen on init; the reply is a BankSyncPacket to the sender alone.
 */
public class BankRequestPacket {

    /**
     * Carries no fields, so nothing is written and decode just makes a fresh instance.
     */
    public static void encode(BankRequestPacket msg, FriendlyByteBuf buf) {}

    public static BankRequestPacket decode(FriendlyByteBuf buf) {
        return new BankRequestPacket();
    }

    public static void handle(BankRequestPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The reply is built on the server thread, where BankManager and the player are read.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // A null sender means the packet did not come from a player, so no reply is sent.
            if (player == null) return;

            ModNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new BankSyncPacket(BankManager.getG(player), BankManager.getTransactions(player))
            );
        });
        // Marked handled at once; the queued work runs later.
        ctx.get().setPacketHandled(true);
    }
}

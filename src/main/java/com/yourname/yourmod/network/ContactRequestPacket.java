/*
 * Answers an empty client request with the sender's phone contact list. The list is loaded for the
 * sender's role from ContactConfig, each contact receives the UUID of an online player holding
 * that contact's role, and the result goes back to the same player as a ContactSyncPacket.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.Stats;
import com.yourname.yourmod.phone.ContactConfig;
import com.yourname.yourmod.screen.PhoneContact;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class ContactRequestPacket {

    public static void encode(ContactRequestPacket msg, FriendlyByteBuf buf) {
        // 不需要資料
    }

    public static ContactRequestPacket decode(FriendlyByteBuf buf) {
        return new ContactRequestPacket();
    }

    public static void handle(ContactRequestPacket msg,
                              Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            String role = Stats.getRole(player.m_20148_());
            List<PhoneContact> contacts = ContactConfig.load(role);
            // Each contact reaches the online player holding its role (none online: no UUID).
            for (PhoneContact contact : contacts) {
                // The inner loop does not stop at the first match, so when several online players
                // share a role, the last one in the player list supplies the UUID.
                for (ServerPlayer p : player.f_8924_.m_6846_().m_11314_()) {
                    if (Stats.hasRole(p.m_20148_(), contact.role)) contact.uuid = p.m_20148_();
                }
            }

            // Sent only to the requesting player's connection, and only after the UUID pass, so
            // the filled-in UUIDs are part of the reply.
            ModNetwork.CHANNEL.sendTo(
                    new ContactSyncPacket(contacts),
                    player.f_8906_.f_9742_,
                    NetworkDirection.PLAY_TO_CLIENT
            );
        });
        ctx.get().setPacketHandled(true);
    }
}

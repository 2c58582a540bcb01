/*
 * Server handler for a client request to send an amount of G to another player identified by UUID.
 * It rejects non-positive amounts, looks the receiver up among the players currently online,
 * leaves the balance change to BankManager.transferG, and reports the outcome to the sender and,
 * on success, to the receiver. The UUID is written before the amount, and decode reads them in
 * that order.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.bank.BankManager;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class BankTransferPacket {

    private final UUID receiverUUID;
    private final int amount;

    public BankTransferPacket(UUID receiverUUID, int amount) {
        this.receiverUUID = receiverUUID;
        this.amount = amount;
    }

    public static void encode(BankTransferPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.receiverUUID);
        buf.writeInt(msg.amount);
    }

    public static BankTransferPacket decode(FriendlyByteBuf buf) {
        return new BankTransferPacket(
                buf.m_130259_(),
                buf.readInt()
        );
    }

    public static void handle(BankTransferPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {

            ServerPlayer sender = ctx.get().getSender();
            if (sender == null) return;

            // Zero and negative amounts stop here, before any lookup, with the same message as a
            // failed transfer.
            if (msg.amount <= 0) {
                sender.m_213846_(Component.m_237113_("Transfer failed."));
                return;
            }

            // 取得 receiver player
            ServerPlayer receiver =
                    null;

            // Linear scan of the online player list; the first UUID match wins, and an offline or
            // unknown UUID leaves receiver null.
            for (ServerPlayer p : sender.f_8924_.m_6846_().m_11314_()) {
                if (p.m_20148_().equals(msg.receiverUUID)) {
                    receiver = p;
                    break;
                }
            }

            if (receiver == null) {
                sender.m_213846_(Component.m_237113_("Player is not online."));
                return;
            }

            // Whether balances change and what counts as failure is decided by transferG; this
            // handler only reacts to its boolean.
            boolean success =
                    BankManager.transferG(sender, receiver, msg.amount);

            if (!success) {
                sender.m_213846_(Component.m_237113_("Transfer failed."));
                return;
            }

            // Both confirmations use the players' display names and the same amount, and are sent
            // only after transferG reports success.
            sender.m_213846_(Component.m_237113_(
                    "Sent " + msg.amount + " G to " +
                            receiver.m_7755_().getString()
            ));

            receiver.m_213846_(Component.m_237113_(
                    "Received " + msg.amount + " G from " +
                            sender.m_7755_().getString()
            ));
        });

        ctx.get().setPacketHandled(true);
    }
}

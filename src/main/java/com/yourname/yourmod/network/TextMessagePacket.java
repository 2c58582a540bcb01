/*
 * Relays a text from one player to another through the server. The encoder writes the receiver's
 * UUID and then the message. The server handler looks the receiver up by that UUID and, if it is
 * found, echoes the text to the sender and delivers it prefixed with the sender's name.
 */
package com.yourname.yourmod.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class TextMessagePacket {

    private final UUID receiver;
    private final String message;

    public TextMessagePacket(UUID receiver, String message) {
        this.receiver = receiver;
        this.message = message;
    }

    public static TextMessagePacket decode(FriendlyByteBuf buf) {
        UUID receiver = buf.m_130259_();
        String message = buf.m_130136_(100);
        return new TextMessagePacket(receiver, message);
    }

    public static void encode(TextMessagePacket packet, FriendlyByteBuf buf) {
        if (packet.receiver == null) {
            // Throwing before any write means a null receiver stops the send rather than producing
            // a half-written buffer.
            throw new IllegalStateException("Cannot send message: receiver UUID is null");
        }

        buf.m_130077_(packet.receiver);
        buf.m_130070_(packet.message);
    }

    public static void handle(TextMessagePacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();

        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            if (sender == null) return;

            // For message hi from a sender whose m_7755_ string is Name, the sender later sees
            // "Sent: hi" and the receiver sees "Name: hi".
            ServerPlayer receiver =
                    sender.f_8924_.m_6846_().m_11259_(packet.receiver);

            // An unknown or absent UUID sends a notice back to the sender and nothing to anyone
            // else.
            if (receiver == null) {
                sender.m_213846_(Component.m_237113_("Player is offline"));
                return;
            }

            // Send confirmation to sender
            sender.m_213846_(
                    Component.m_237113_("Sent: " + packet.message)
            );
            // Send to receiver
            receiver.m_213846_(
                    Component.m_237113_(sender.m_7755_().getString() + ": " + packet.message)
            );
        });

        context.setPacketHandled(true);
    }
}

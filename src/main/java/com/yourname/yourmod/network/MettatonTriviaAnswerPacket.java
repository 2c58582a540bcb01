/*
 * Server side of the quiz. It removes the sender's pending right answer from
 * MettatonTriviaPacket.PENDING and compares it with the number sent. A match gets a cheer in chat;
 * a miss costs damage and reveals the right number.
 */
package com.yourname.yourmod.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * A player's answer (1-based) to Mettaton's question. Nothing sends it yet.
 */
public class MettatonTriviaAnswerPacket {

    private final int answer;

    public MettatonTriviaAnswerPacket(int answer) {
        this.answer = answer;
    }

    public static void encode(MettatonTriviaAnswerPacket msg, FriendlyByteBuf buf) {
        // One int, read back in the same order by decode. Any value is accepted, and numbers
        // outside the shown range simply never match.
        buf.writeInt(msg.answer);
    }

    public static MettatonTriviaAnswerPacket decode(FriendlyByteBuf buf) {
        return new MettatonTriviaAnswerPacket(buf.readInt());
    }

    public static void handle(MettatonTriviaAnswerPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Each question takes one answer; without one kept, nothing happens.
            Integer right = MettatonTriviaPacket.PENDING.remove(player.m_20148_());
            if (right == null) return;

            // The Integer is unboxed for the compare. Answering 2 to "WHO RULES THE UNDERGROUND?"
            // matches right = 2.
            if (msg.answer == right) {
                player.m_213846_(Component.m_237113_("[METTATON] CORRECT! HOW THRILLING!"));
            } else {
                // A miss deals 4 damage to the answering player before the message.
                player.m_6469_(player.m_269291_().m_269264_(), 4.0f);
                player.m_213846_(Component.m_237113_("[METTATON] WRONG! THE RIGHT ANSWER WAS " + right + "."));
            }
        });
        ctx.get().setPacketHandled(true);
    }
}

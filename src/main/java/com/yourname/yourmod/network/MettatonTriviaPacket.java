/*
 * Mettaton's quiz, shared with MettatonTriviaAnswerPacket through the static PENDING map. Both
 * packets touch it only inside enqueueWork on the server thread. A "mettaton" sender who passes
 * the stamina check asks one random question. Each player who gets it has the right number stored
 * under their id, and the answer packet later removes that entry.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.Stats;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

/**
 * Mettaton's quiz: one random question, with numbered answers, to every other player nearby.
 * MettatonTriviaAnswerPacket checks the reply.
 */
public class MettatonTriviaPacket {

    private static final int COST = 20;
    private static final double RANGE = 10.0;

    /**
     * right is the 1-based number of the right answer.
     */
    private record Question(String text, String[] answers, int right) {}

    /**
     * Each right value must lie between 1 and its answers' length, because it is compared with the
     * 1-based numbers shown in chat.
     */
    private static final Question[] QUESTIONS = {
            new Question("WHO RULES THE UNDERGROUND?",
                    new String[]{"Toriel", "Asgore", "Mettaton"}, 2),
            new Question("WHAT DOES PAPYRUS COOK BEST?",
                    new String[]{"Spaghetti", "Snail pie", "Nothing"}, 1),
            new Question("WHO IS THE STAR OF THIS SHOW?",
                    new String[]{"Napstablook", "You", "Mettaton"}, 3),
            new Question("HOW MANY ANSWERS DOES THIS QUESTION HAVE?",
                    new String[]{"Two", "Three", "Four"}, 2)
    };

    /**
     * Right answer per asked player, kept until they answer; a new question replaces it.
     */
    public static final Map<UUID, Integer> PENDING = new HashMap<>();

    public static void encode(MettatonTriviaPacket msg, FriendlyByteBuf buf) {}

    public static MettatonTriviaPacket decode(FriendlyByteBuf buf) {
        return new MettatonTriviaPacket();
    }

    public static void handle(MettatonTriviaPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            UUID id = player.m_20148_();
            if (!Stats.hasRole(id, "mettaton")) return;
            // Stamina is spent even if no one turns out to be in range, and then nothing is
            // stored.
            if (!Stats.useStamina(id, COST)) return;

            // nextInt(length) gives 0 to length - 1, so every question can be drawn.
            Question q = QUESTIONS[player.m_217043_().m_188503_(QUESTIONS.length)];

            // Only players in the sender's level are checked, then filtered by distance; the
            // sender is skipped and never asked.
            for (Player p : player.m_9236_().m_6907_()) {
                if (p == player) continue;
                if (p.m_20270_(player) > RANGE) continue;

                p.m_213846_(Component.m_237113_("[METTATON] " + q.text()));
                for (int i = 0; i < q.answers().length; i++) {
                    // Numbering starts at 1, so the first question shows 1) Toriel, 2) Asgore, 3)
                    // Mettaton, and right = 2 points at Asgore.
                    p.m_213846_(Component.m_237113_("  " + (i + 1) + ") " + q.answers()[i]));
                }

                // Stored per asked player, so several players can hold the same question at once.
                PENDING.put(p.m_20148_(), q.right());
            }
        });
        ctx.get().setPacketHandled(true);
    }
}

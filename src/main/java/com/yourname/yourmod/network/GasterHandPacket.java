/*
 * Server handler for an empty request that charges 5 stamina, tells the sender WINGDINGS
 * ACTIVATED, spawns two GasterHandEntity objects beside a point in front of them, and fires a fan
 * of WingdingArrowEntity projectiles from each hand position. handle computes the look vector, the
 * sideways vector and both hand positions once, then passes them to spawnHand and shootWingdings;
 * no role is checked. Each request therefore adds two hands and 16 arrows, each arrow named with
 * one random glyph from GLYPHS.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.Stats;
import com.yourname.yourmod.entity.GasterHandEntity;
import com.yourname.yourmod.entity.ModEntities;
import com.yourname.yourmod.entity.WingdingArrowEntity;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class GasterHandPacket {

    /**
     * Seven single-letter glyphs; randomGlyph draws with bound GLYPHS.length, so adding entries
     * widens the choice without other changes.
     */
    private static final String[] GLYPHS = {
            "W", "D", "G", "A", "S", "T", "R"
    };

    /**
     * Prefixes the chosen letter with the §k formatting code and draws from the player's own
     * random source, so each arrow gets its own pick.
     */
    private static String randomGlyph(ServerPlayer player) {
        return "§k" + GLYPHS[
                player.m_217043_().m_188503_(GLYPHS.length)
                ];
    }

    public GasterHandPacket() {}

    public static void encode(GasterHandPacket msg, FriendlyByteBuf buf) {}

    public static GasterHandPacket decode(FriendlyByteBuf buf) {
        return new GasterHandPacket();
    }

    public static void handle(
            GasterHandPacket msg,
            Supplier<NetworkEvent.Context> ctx
    ) {

        ctx.get().enqueueWork(() -> {

            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            UUID id = player.m_20148_();

            // ⭐ 體力
            int cost = 5;

            // Stamina is the only gate; if it cannot be paid, no message is sent and nothing
            // spawns.
            if (!Stats.useStamina(id, cost)) return;

            // ⭐ 發言
            player.m_213846_(
                    Component.m_237113_("§8[WINGDINGS ACTIVATED]")
            );

            // ⭐ 方向
            Vec3 look = player.m_20154_().m_82541_();

            Vec3 right =
                    look.m_82537_(new Vec3(0,1,0)).m_82541_();

            // The base point is the player's position raised by m_20192_ and moved 1.5 along the
            // normalized look vector; both hands and all arrows are placed relative to it.
            Vec3 basePos =
                    player.m_20182_()
                            .m_82520_(0, player.m_20192_(), 0)
                            .m_82549_(look.m_82490_(1.5));

            // ⭐ 左右兩隻手
            Vec3 leftPos =
                    basePos.m_82549_(right.m_82490_(-0.6));

            // The hands sit 0.6 to either side of the base point along the sideways vector, which
            // comes from look and the up axis, so they follow the player's facing.
            Vec3 rightPos =
                    basePos.m_82549_(right.m_82490_(0.6));

            // ⭐ 召喚兩隻手
            spawnHand(player, leftPos);
            // The arrows take only the positions, not the hand entities, so spawning and shooting
            // do not depend on each other.
            spawnHand(player, rightPos);

            // ⭐ 發射 Wingdings
            shootWingdings(player, leftPos, look);
            shootWingdings(player, rightPos, look);
        });

        ctx.get().setPacketHandled(true);
    }

    // ===============================
    // ⭐ 生成 Gaster Hand
    // ===============================

    private static void spawnHand(
            ServerPlayer player,
            Vec3 pos
    ) {

        GasterHandEntity hand =
                new GasterHandEntity(
                        ModEntities.GASTER_HAND.get(),
                        player.m_9236_()
                );

        // The hand records its owner as the player's UUID through setOwner, while the arrows
        // receive the player object through m_5602_.
        hand.setOwner(player.m_20148_());
        hand.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);

        player.m_9236_().m_7967_(hand);
    }

    // ===============================
    // ⭐ Wingdings 彈幕
    // ===============================

    private static void shootWingdings(
            ServerPlayer player,
            Vec3 origin,
            Vec3 look
    ) {

        // 8 arrows per call, and handle calls this once per hand, giving 16 per packet.
        int amount = 8;

        for (int i = 0; i < amount; i++) {

            WingdingArrowEntity arrow =
                    new WingdingArrowEntity(
                            ModEntities.WINGDING_ARROW.get(),
                            player.m_9236_()
                    );

            arrow.m_5602_(player);

            arrow.m_20242_(true);
            arrow.m_20225_(true);
            arrow.m_36781_(6.0);

            // ⭐ 扇形散射
            Vec3 spread = new Vec3(
                    (player.m_217043_().m_188500_() - 0.5) * 0.15,
                    (player.m_217043_().m_188500_() - 0.5) * 0.15,
                    (player.m_217043_().m_188500_() - 0.5) * 0.15
            );

            // Each spread component is (r - 0.5) * 0.15, so r = 0.9 gives 0.06 and the offset
            // stays within about 0.075 either way; the sum with look goes through m_82541_ and
            // then m_82490_(1.8) before becoming the arrow's motion.
            Vec3 dir =
                    look.m_82549_(spread)
                            .m_82541_()
                            .m_82490_(1.8);

            // All eight arrows start at the same origin and differ only in direction and glyph.
            arrow.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
            arrow.m_20256_(dir);

            arrow.m_6593_(
                    Component.m_237113_(randomGlyph(player))
            );

            arrow.m_20340_(true);

            player.m_9236_().m_7967_(arrow);
        }
    }
}

package com.yourname.yourmod.network;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * Frisk's FIGHT: the client cancelled its own attack, so the server hits the looked-at entity.
 */
public class PacketFight {

    private static final double RANGE = 4.0;

    public static void encode(PacketFight msg, FriendlyByteBuf buf) {}

    public static PacketFight decode(FriendlyByteBuf buf) {
        return new PacketFight();
    }

    public static void handle(PacketFight msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            LivingEntity target = lookedAt(player, RANGE);
            if (target == null) return;

            target.m_6469_(player.m_269291_().m_269075_(player), LV.scaleDamage(player, 4.0f));
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * The nearest living entity other than the player whose bounding box, slightly inflated, the
     * look ray from the eyes passes through within range; null when there is none. Shared by the
     * packets that aim at an entity.
     */
    public static LivingEntity lookedAt(ServerPlayer player, double range) {

        Vec3 eyes = player.m_20182_().m_82520_(0, player.m_20192_(), 0);
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 end = eyes.m_82549_(look.m_82490_(range));

        List<LivingEntity> candidates = player.m_9236_().m_6443_(
                LivingEntity.class,
                player.m_20191_().m_82400_(range),
                e -> e != player && e.m_6084_()
        );

        LivingEntity best = null;
        double bestDistSqr = range * range;

        for (LivingEntity e : candidates) {
            Optional<Vec3> hit = e.m_20191_().m_82400_(0.3).clip(eyes, end);
            if (hit.isEmpty()) continue;
            double distSqr = hit.get().m_82546_(eyes).m_82556_();

            // No nearer than any found.
            if (distSqr > bestDistSqr) continue;

            best = e;
            bestDistSqr = distSqr;
        }

        return best;
    }
}

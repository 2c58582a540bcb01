package com.yourname.yourmod.network;

import java.util.List;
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

    /**
     * How close to the look a target's direction must be: the cosine of about 14 degrees.
     */
    private static final double MIN_DOT = 0.97;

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
     * The nearest living entity other than the player, within range of the eyes, whose centre
     * lies close to the look; null when there is none. Shared by the packets that aim at an
     * entity.
     */
    public static LivingEntity lookedAt(ServerPlayer player, double range) {

        Vec3 eyes = player.m_20182_().m_82520_(0, player.m_20192_(), 0);
        Vec3 look = player.m_20154_().m_82541_();

        List<LivingEntity> candidates = player.m_9236_().m_6443_(
                LivingEntity.class,
                player.m_20191_().m_82400_(range),
                e -> e != player && e.m_6084_()
        );

        LivingEntity best = null;
        double bestDistSqr = range * range;

        for (LivingEntity e : candidates) {
            Vec3 toTarget = e.m_20182_().m_82520_(0, e.m_20206_() / 2.0, 0).m_82546_(eyes);
            double distSqr = toTarget.m_82556_();

            // Out of range, or no farther than any found; a target at the eyes has no direction.
            if (distSqr > bestDistSqr || distSqr < 1.0E-6) continue;
            if (toTarget.m_82541_().m_82526_(look) < MIN_DOT) continue;

            best = e;
            bestDistSqr = distSqr;
        }

        return best;
    }
}

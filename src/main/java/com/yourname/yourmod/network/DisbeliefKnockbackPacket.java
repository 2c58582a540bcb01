package com.yourname.yourmod.network;

import com.yourname.yourmod.Stats;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * Pushes every living entity near the sender away from it, as AsgoreShockwavePacket pushes, with
 * no damage.
 */
public class DisbeliefKnockbackPacket {

    private static final int COST = 15;
    private static final double RADIUS = 5.0;

    public static void encode(DisbeliefKnockbackPacket msg, FriendlyByteBuf buf) {}

    public static DisbeliefKnockbackPacket decode(FriendlyByteBuf buf) {
        return new DisbeliefKnockbackPacket();
    }

    public static void handle(DisbeliefKnockbackPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            if (!Stats.useStamina(player.m_20148_(), COST)) return;

            Vec3 center = player.m_20182_();

            // The distance test keeps the box's corners out.
            List<LivingEntity> targets = player.m_9236_().m_6443_(
                    LivingEntity.class,
                    player.m_20191_().m_82400_(RADIUS),
                    e -> e != player && e.m_20270_(player) <= RADIUS
            );

            for (LivingEntity target : targets) {
                // A target exactly at the centre gets only the lift.
                Vec3 knock = target.m_20182_().m_82546_(center).m_82541_().m_82490_(1.5);
                target.m_5997_(knock.f_82479_, 0.4, knock.f_82481_);
                target.f_19812_ = true;
            }
        });
        ctx.get().setPacketHandled(true);
    }
}

/*
 * Server handler for an empty request that lets a sender with the mettaton role fire one
 * MettatonHeartEntity straight along their look direction. It starts 1.2 ahead of the player's
 * position raised by m_20192_ and moves with the look vector scaled by 1.5. No stamina is charged.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.Stats;
import com.yourname.yourmod.entity.MettatonHeartEntity;
import com.yourname.yourmod.entity.ModEntities;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class HeartProjectilePacket {

    public HeartProjectilePacket() {}

    public static void encode(HeartProjectilePacket msg, FriendlyByteBuf buf) {}

    public static HeartProjectilePacket decode(FriendlyByteBuf buf) {
        return new HeartProjectilePacket();
    }

    public static void handle(
            HeartProjectilePacket msg,
            Supplier<NetworkEvent.Context> ctx
    ) {
        ctx.get().enqueueWork(() -> {

            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // The role test below calls equalsIgnoreCase on the literal, so case differences pass
            // and a null role from Stats.getRole just fails the check instead of throwing.
            UUID id = player.m_20148_();

            // 只有 mettaton 角色可以用
            if (!"mettaton".equalsIgnoreCase(Stats.getRole(id))) {
                return;
            }

            Vec3 look = player.m_20154_().m_82541_();

            MettatonHeartEntity heart =
                    new MettatonHeartEntity(ModEntities.METTATON_HEART.get(), player.m_9236_());
            // The sender goes to m_5602_ before the heart is positioned and added to the world.
            heart.m_5602_(player);

            // 起始位置：玩家眼前
            Vec3 pos = player.m_20182_().m_82520_(0, player.m_20192_(), 0).m_82549_(look.m_82490_(1.2));
            heart.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);

            // 發射方向：直線
            heart.m_20256_(look.m_82490_(1.5));

            player.m_9236_().m_7967_(heart);
        });

        ctx.get().setPacketHandled(true);
    }
}

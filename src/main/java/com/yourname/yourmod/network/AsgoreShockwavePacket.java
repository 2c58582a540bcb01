/*
 * Server side of an empty request: an asgore-role sender who can pay 25 stamina strikes every
 * LivingEntity other than themself inside a box of radius 6 around their position. Each target is
 * pushed away from the caster horizontally, lifted by a fixed 0.4, damaged and given m_20254_(30).
 * Targets are gathered once before the loop, so the set is fixed for the whole cast.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.Stats;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class AsgoreShockwavePacket {

    public static void encode(AsgoreShockwavePacket msg, FriendlyByteBuf buf) {}

    public static AsgoreShockwavePacket decode(FriendlyByteBuf buf) {
        return new AsgoreShockwavePacket();
    }

    public static void handle(AsgoreShockwavePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // ===================== 角色檢查 =====================
            if (!Stats.hasRole(player.m_20148_(), "asgore")) return;

            // ===================== 體力 =====================
            if (!Stats.useStamina(player.m_20148_(), 25)) return;

            // ===================== 範圍 =====================
            Vec3 center = player.m_20182_();
            double radius = 6.0;
            AABB box = new AABB(center, center).m_82400_(radius);

            // ===================== 傷害 + 擊退 =====================
            List<LivingEntity> targets =
                    player.m_9236_().m_6443_(LivingEntity.class, box, e -> e != player);

            int lv = LV.get(player);
            // Damage grows by 2 per LV from a base of 4, so LV 3 gives 10.
            float baseDamage = 4.0f + lv * 2.0f;

            for (LivingEntity target : targets) {
                // Direction runs from the caster's position to the target's; only its x and z
                // survive into the push, scaled by 1.8, while the vertical part is replaced by
                // 0.4.
                Vec3 dir = target.m_20182_().m_82546_(center).m_82541_();
                Vec3 knock = dir.m_82490_(1.8);
                target.m_5997_(knock.f_82479_, 0.4, knock.f_82481_);
                target.m_6469_(player.m_269291_().m_269549_(), baseDamage);
                target.m_20254_(30);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}

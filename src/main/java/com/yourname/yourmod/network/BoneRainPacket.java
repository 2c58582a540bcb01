/*
 * Server handler for an empty request that drops 50 bone projectiles around the sender after
 * charging 20 stamina; no role is checked. Each bone gets its own random horizontal offset, a
 * spawn height shared by the whole cast, a random colour that DisbeliefPhaseManager phase 4 forces
 * to blue, fixed damage 8 and a straight downward motion of -2.5, with the sender passed to
 * m_5602_.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.DisbeliefPhaseManager;
import com.yourname.yourmod.Stats;
import com.yourname.yourmod.entity.BoneProjectileEntity;
import com.yourname.yourmod.entity.BoneType;
import com.yourname.yourmod.entity.ModEntities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraftforge.network.NetworkEvent;

public class BoneRainPacket {

    public static void encode(BoneRainPacket msg, FriendlyByteBuf buf) { }

    public static BoneRainPacket decode(FriendlyByteBuf buf) {
        return new BoneRainPacket();
    }

    public static void handle(BoneRainPacket msg, Supplier<NetworkEvent.Context> ctx) {

        ctx.get().enqueueWork(() -> {

            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            if (!Stats.useStamina(player.m_20148_(), 20)) return;

            RandomSource rand = player.m_9236_().f_46441_;

            final int count = 50;          // 骨頭數量
            final double radius = 30.0;
            // Drawn once before the loop, so every bone in one cast starts at the same height: 20
            // plus ten times a single draw, above the player.
            final double spawnHeight = 20.0 + rand.m_188500_() * 10.0; // 自訂高度

            for (int i = 0; i < count; i++) {

                // Each offset is (r - 0.5) * 2 * 30 for a fresh draw r, so r = 0.25 gives -15 and
                // r = 0.9 gives 24; x and z are drawn separately, spreading the bones over a
                // square around the player.
                double offsetX = (rand.m_188500_() - 0.5) * 2.0 * radius;
                double offsetZ = (rand.m_188500_() - 0.5) * 2.0 * radius;

                double spawnY = player.m_20186_() + spawnHeight;

                BoneProjectileEntity bone =
                        new BoneProjectileEntity(
                                ModEntities.BONE_PROJECTILE.get(),
                                player.m_9236_()
                        );

                bone.m_5602_(player);

                bone.m_6034_(
                        player.m_20185_() + offsetX,
                        spawnY,
                        player.m_20189_() + offsetZ
                );

                // 骨頭顏色
                bone.setBoneType(
                        rand.m_188501_() < 0.5f
                                ? BoneType.BLUE
                                : BoneType.NORMAL
                );

                // Damage is a fixed 8 regardless of LV.
                bone.setDamageAmount(8.0f);
                bone.setPapyrusMode(true);

                // Checked after the random colour is set, so in phase 4 every bone ends up BLUE,
                // yet the colour draw is still taken, so each bone uses the same number of draws
                // in every phase.
                if (DisbeliefPhaseManager.getPhase() == 4) {
                    bone.setBoneType(BoneType.BLUE);
                }

                // 垂直落下
                bone.m_20334_(0, -2.5, 0);

                bone.f_19812_ = true;

                player.m_9236_().m_7967_(bone);
            }
        });

        ctx.get().setPacketHandled(true);
    }
}

/*
 * Handles an empty client request on the server: a sender with the asgore role who can pay 20
 * stamina launches a 5 by 5 grid of SmallFireball entities. The grid is laid out with a sideways
 * vector taken from the look direction and the world up axis. Every fireball gets the same motion
 * and the same m_20254_ value, and each carries a computed damage figure under the persistent key
 * asgoreDamage for other code to read. All world work runs inside enqueueWork, and the packet is
 * marked handled straight after queueing.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.Stats;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class AsgoreFirePacket {

    /**
     * The packet has no fields, so nothing is written and decode just builds a fresh instance; its
     * arrival alone triggers the attack.
     */
    public static void encode(AsgoreFirePacket msg, FriendlyByteBuf buf) {}

    public static AsgoreFirePacket decode(FriendlyByteBuf buf) {
        return new AsgoreFirePacket();
    }

    public static void handle(AsgoreFirePacket msg, Supplier<NetworkEvent.Context> ctx) {

        ctx.get().enqueueWork(() -> {

            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // ===================== 角色檢查 =====================
            if (!Stats.hasRole(player.m_20148_(), "asgore")) return;

            // ===================== 體力 =====================
            if (!Stats.useStamina(player.m_20148_(), 20)) return;

            Vec3 look = player.m_20154_().m_82541_();
            Vec3 right = look.m_82537_(new Vec3(0, 1, 0)).m_82541_();

            // lv is the player's f_36078_ divided by 3 (see LV), and it is computed once, so all
            // 25 fireballs share it.
            int lv = LV.get(player);

            // x and y each run from -2 to 2, giving 25 fireballs; x * 0.7 spreads them from -1.4
            // to 1.4 along the sideways vector and y * 0.5 from -1.0 to 1.0 vertically, around a
            // point 1.5 above the player's base coordinate.
            for (int x = -2; x <= 2; x++) {
                for (int y = -2; y <= 2; y++) {

                    Vec3 offset = right.m_82490_(x * 0.7)
                            .m_82549_(new Vec3(0, 1, 0).m_82490_(y * 0.5));

                    SmallFireball fireball =
                            new SmallFireball(
                                    player.m_9236_(),
                                    player,
                                    look.f_82479_,
                                    look.f_82480_,
                                    look.f_82481_);

                    fireball.m_6034_(
                            player.m_20185_() + offset.f_82479_,
                            player.m_20186_() + 1.5 + offset.f_82480_,
                            player.m_20189_() + offset.f_82481_
                    );

                    Vec3 motion = look.m_82490_(1.4);

                    fireball.m_20334_(
                            motion.f_82479_,
                            motion.f_82480_,
                            motion.f_82481_
                    );

                    float baseDamage = 5.0F;

                    // Damage is 5 per LV minus 7: LV 0 gives -7, LV 1 gives -2 and LV 2 gives 3,
                    // so the stored value is only positive from LV 2 up.
                    float damage = baseDamage * lv - 7.0F;

                    // Math.max keeps this argument at least 1 even at LV 0, while the damage
                    // figure below is not clamped.
                    fireball.m_20254_(
                            Math.max(1, lv)
                    );

                    fireball.getPersistentData()
                            .m_128350_(
                                    "asgoreDamage",
                                    damage
                            );

                    player.m_9236_().m_7967_(fireball);
                }
            }
        });

        ctx.get().setPacketHandled(true);
    }
}

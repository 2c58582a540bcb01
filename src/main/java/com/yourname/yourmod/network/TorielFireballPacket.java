/*
 * Carries no payload, so encode writes nothing and decode only builds a new instance; all the work
 * happens in handle. When a sender is present and Stats.useStamina accepts a cost of 18, handle
 * spawns a row of nine small fireballs spread sideways across the player's view, all flying
 * forward together. It then raises any living entity within 20 blocks of the player's box whose
 * health is below 2 up to exactly 2.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.Stats;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class TorielFireballPacket {

    /**
     * The body is empty because the message has no fields, so there is nothing for decode to read
     * back.
     */
    public static void encode(TorielFireballPacket msg, FriendlyByteBuf buf) {}
    public static TorielFireballPacket decode(FriendlyByteBuf buf) {
        return new TorielFireballPacket();
    }

    public static void handle(TorielFireballPacket msg, Supplier<NetworkEvent.Context> ctx) {

        // The work is queued so that spawning and health changes run on the main server thread
        // instead of the network thread.
        ctx.get().enqueueWork(() -> {

            ServerPlayer player = ctx.get().getSender();
            // A null sender means no player connection sent this, so nothing happens.
            if (player == null) return;

            // Stamina is checked and spent before any fireball exists; if it fails, no fireballs
            // spawn and no health is changed.
            if (!Stats.useStamina(player.m_20148_(), 18)) return;

            Vec3 look = player.m_20154_().m_82541_();
            // Crossing the look direction with world up gives a level sideways vector. When the
            // player looks straight up or down, the cross product is zero, so every fireball
            // starts at the player's own x and z.
            Vec3 right = look.m_82537_(new Vec3(0, 1, 0)).m_82541_();

            int count = 9;
            double spacing = 0.55;

            // With count 9, count / 2 is 4, so i runs from -4 to 4. That gives nine fireballs: the
            // middle one sits at the player and the outer ones sit 4 * 0.55 = 2.2 blocks to each
            // side.
            for (int i = -count / 2; i <= count / 2; i++) {

                Vec3 offset = right.m_82490_(i * spacing);

                SmallFireball fireball = new SmallFireball(
                        player.m_9236_(),
                        player,
                        look.f_82479_,
                        look.f_82480_,
                        look.f_82481_
                );

                // The sideways offset is added on x and z only, and y is 1.5 above the player's
                // base, so the row stays level whatever the pitch.
                fireball.m_6034_(
                        player.m_20185_() + offset.f_82479_,
                        player.m_20186_() + 1.5,
                        player.m_20189_() + offset.f_82481_
                );

                Vec3 motion = look.m_82490_(1.6);

                // Every fireball gets the same look vector scaled by 1.6, so they fly parallel to
                // the centre one.
                fireball.m_20334_(
                        motion.f_82479_,
                        motion.f_82480_,
                        motion.f_82481_
                );

                player.m_9236_().m_7967_(fireball);
            }

            /* Anti-kill logic — raise nearby entities below 2 HP back to 2 HP */
            player.m_9236_().m_45933_(player,
                    player.m_20191_().m_82400_(20))
                    .forEach(e -> {

                        // Only living entities have health; other entities in the box are skipped.
                        if (e instanceof LivingEntity living) {

                            float hp = living.m_21223_();

                            if (hp < 2.0F) {
                                living.m_21153_(2.0F);
                            }
                        }
                    });

        });

        // The packet is marked handled at once; the queued work runs later.
        ctx.get().setPacketHandled(true);
    }
}

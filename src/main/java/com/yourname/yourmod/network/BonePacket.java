/*
 * Server handler for a bone throw. If Stats.useStamina accepts COST for the sender, it spawns a
 * bone projectile at the eyes, owned by the sender, with no gravity and LV-scaled damage. The bone
 * moves at SPEED blocks per tick along the look, and then a shot sound plays. Every step runs
 * inside enqueueWork on the server thread.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.ModSounds;
import com.yourname.yourmod.Stats;
import com.yourname.yourmod.entity.BoneProjectileEntity;
import com.yourname.yourmod.entity.BoneType;
import com.yourname.yourmod.entity.ModEntities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * One NORMAL bone from the eyes along the look (Sans and Papyrus).
 */
public class BonePacket {

    private static final int COST = 5;
    private static final double SPEED = 2.0;

    public static void encode(BonePacket msg, FriendlyByteBuf buf) {}

    public static BonePacket decode(FriendlyByteBuf buf) {
        return new BonePacket();
    }

    public static void handle(BonePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // A false result ends the handler with no bone and no sound.
            if (!Stats.useStamina(player.m_20148_(), COST)) return;

            // The look is normalised so the speed is exactly SPEED. Looking due south, for
            // example, gives a velocity of (0, 0, 2).
            Vec3 look = player.m_20154_().m_82541_();
            Vec3 eyes = player.m_20182_().m_82520_(0, player.m_20192_(), 0);

            BoneProjectileEntity bone =
                    new BoneProjectileEntity(ModEntities.BONE_PROJECTILE.get(), player.m_9236_());

            // The owner is set before the spawn, so the entity carries the sender from its first
            // tick.
            bone.m_5602_(player);
            // No gravity, so the bone keeps its line until it hits or is removed.
            bone.m_20242_(true);
            bone.setBoneType(BoneType.NORMAL);
            // 4 is the bone's own default, raised by LV.
            bone.setDamageAmount(LV.scaleDamage(player, 4.0f));

            bone.m_6034_(eyes.f_82479_, eyes.f_82480_, eyes.f_82481_);
            // Set after the position so the bone leaves from the eyes with its full speed.
            bone.m_20256_(look.m_82490_(SPEED));

            player.m_9236_().m_7967_(bone);

            // With no excluded player, everyone near the sender hears the sound, the sender
            // included.
            player.m_9236_().m_5594_(
                    null,
                    player.m_20183_(),
                    ModSounds.BONESHOT.get(),
                    SoundSource.PLAYERS,
                    1.0F,
                    1.0F
            );
        });
        ctx.get().setPacketHandled(true);
    }
}

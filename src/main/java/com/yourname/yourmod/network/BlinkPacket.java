package com.yourname.yourmod.network;

import com.yourname.yourmod.Stats;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sans's blink: a teleport along the horizontal part of the look, height unchanged, as the dodge
 * in SansEvents moves.
 */
public class BlinkPacket {

    private static final double DISTANCE = 8.0;
    private static final int COST = 15;

    public static void encode(BlinkPacket msg, FriendlyByteBuf buf) {}

    public static BlinkPacket decode(FriendlyByteBuf buf) {
        return new BlinkPacket();
    }

    public static void handle(BlinkPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            Vec3 look = player.m_20154_();
            Vec3 flat = new Vec3(look.f_82479_, 0, look.f_82481_);

            // Looking straight up or down gives no direction, and costs nothing.
            if (flat.m_82556_() < 1.0E-6) return;
            if (!Stats.useStamina(player.m_20148_(), COST)) return;

            // Normalised, so the blink is always DISTANCE long whatever the pitch.
            Vec3 dir = flat.m_82541_();

            player.m_6021_(
                    player.m_20185_() + dir.f_82479_ * DISTANCE,
                    player.m_20186_(),
                    player.m_20189_() + dir.f_82481_ * DISTANCE
            );
        });
        ctx.get().setPacketHandled(true);
    }
}

package com.yourname.yourmod.network;

import com.yourname.yourmod.Stats;
import com.yourname.yourmod.entity.GasterBlasterEntity;
import com.yourname.yourmod.entity.ModEntities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * A Gaster Blaster beside the sender's head (Sans; Papyrus in disbelief). The entity aims,
 * charges and fires by itself.
 */
public class BlasterPacket {

    private static final int COST = 30;

    public static void encode(BlasterPacket msg, FriendlyByteBuf buf) {}

    public static BlasterPacket decode(FriendlyByteBuf buf) {
        return new BlasterPacket();
    }

    public static void handle(BlasterPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            if (!Stats.useStamina(player.m_20148_(), COST)) return;

            Vec3 look = player.m_20154_().m_82541_();
            // Zero when looking straight up or down; the blaster then sits just above the head.
            Vec3 right = look.m_82537_(new Vec3(0, 1, 0)).m_82541_();

            // 1.2 to the right and a little up, beside the sender's head.
            Vec3 pos = player.m_20182_()
                    .m_82520_(0, player.m_20192_() + 0.3, 0)
                    .m_82549_(right.m_82490_(1.2));

            GasterBlasterEntity blaster =
                    new GasterBlasterEntity(ModEntities.GASTER_BLASTER.get(), player.m_9236_());

            blaster.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
            // Aimed from its beam's start (0.2 above it) at the point 10 blocks along the look from
            // the eyes, so the beam crosses what the sender looks at.
            Vec3 aim = player.m_20182_().m_82520_(0, player.m_20192_(), 0).m_82549_(look.m_82490_(10.0));
            blaster.setDirection(aim.m_82546_(pos.m_82520_(0, 0.2, 0)));

            player.m_9236_().m_7967_(blaster);
        });
        ctx.get().setPacketHandled(true);
    }
}

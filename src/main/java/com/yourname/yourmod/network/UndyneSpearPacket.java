package com.yourname.yourmod.network;

import com.yourname.yourmod.entity.ModEntities;
import com.yourname.yourmod.entity.SpearEntity;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * One spear from the eyes along the look (Undyne's V; Papyrus in disbelief phase 3 stage 3). The
 * Undyne client already paid its stamina, so the server charges nothing.
 */
public class UndyneSpearPacket {

    public static void encode(UndyneSpearPacket msg, FriendlyByteBuf buf) {}

    public static UndyneSpearPacket decode(FriendlyByteBuf buf) {
        return new UndyneSpearPacket();
    }

    public static void handle(UndyneSpearPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            spawnSpear(player, 2.0, 5.0);
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * Shared with UndyneThrowPacket, which throws faster and harder.
     */
    static void spawnSpear(ServerPlayer player, double speed, double damage) {
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 eyes = player.m_20182_().m_82520_(0, player.m_20192_(), 0);

        SpearEntity spear = new SpearEntity(ModEntities.SPEAR.get(), player.m_9236_());

        spear.m_5602_(player);
        spear.m_36781_(damage);
        spear.m_6034_(eyes.f_82479_, eyes.f_82480_, eyes.f_82481_);
        spear.m_20256_(look.m_82490_(speed));

        player.m_9236_().m_7967_(spear);
    }
}

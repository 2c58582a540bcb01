package com.yourname.yourmod.network;

import com.yourname.yourmod.Stats;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * Papyrus's dash in disbelief: a burst of motion along the look with a small lift.
 */
public class DisbeliefDashPacket {

    private static final int COST = 10;

    public static void encode(DisbeliefDashPacket msg, FriendlyByteBuf buf) {}

    public static DisbeliefDashPacket decode(FriendlyByteBuf buf) {
        return new DisbeliefDashPacket();
    }

    public static void handle(DisbeliefDashPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            if (!Stats.useStamina(player.m_20148_(), COST)) return;

            Vec3 dash = player.m_20154_().m_82541_().m_82490_(1.8).m_82520_(0, 0.2, 0);

            player.m_20256_(dash);
            // Sends the new motion to the client, which moves the player.
            player.f_19812_ = true;
        });
        ctx.get().setPacketHandled(true);
    }
}

/*
 * On the server thread, gates an Undyne throw through three checks in order: the sender must hold
 * the undyne role, UndynePrimary must be ready, and 10 stamina must be paid. Only then is the
 * cooldown started and a spear spawned through UndyneSpearPacket.spawnSpear at speed 3.0 and
 * damage 8.0.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.Stats;
import com.yourname.yourmod.UndynePrimary;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Undyne's primary throw: a faster, harder spear, only when the cooldown is over.
 */
public class UndyneThrowPacket {

    private static final int COST = 10;

    public static void encode(UndyneThrowPacket msg, FriendlyByteBuf buf) {}

    public static UndyneThrowPacket decode(FriendlyByteBuf buf) {
        return new UndyneThrowPacket();
    }

    public static void handle(UndyneThrowPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            UUID id = player.m_20148_();
            if (!Stats.hasRole(id, "undyne")) return;
            // Checked before stamina, so a throw on cooldown costs nothing.
            if (!UndynePrimary.isReady()) return;
            if (!Stats.useStamina(id, COST)) return;

            // Started only after stamina was taken, so a failed payment leaves the cooldown
            // untouched.
            UndynePrimary.trigger();
            UndyneSpearPacket.spawnSpear(player, 3.0, 8.0);
        });
        ctx.get().setPacketHandled(true);
    }
}

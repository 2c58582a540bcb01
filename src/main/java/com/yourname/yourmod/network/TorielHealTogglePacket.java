/*
 * An empty client-to-server packet; on the server thread it flips the sender's aura flag in
 * TorielState, keyed by the player's UUID, and echoes the new state on the action bar.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.TorielState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Turns Toriel's heal aura on or off; Stats.tickToriel does the healing.
 */
public class TorielHealTogglePacket {

    public static void encode(TorielHealTogglePacket msg, FriendlyByteBuf buf) {}

    public static TorielHealTogglePacket decode(FriendlyByteBuf buf) {
        return new TorielHealTogglePacket();
    }

    public static void handle(TorielHealTogglePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // The value toggle returns is the only input that picks the ON or OFF text below.
            boolean on = TorielState.toggle(player.m_20148_());
            player.m_5661_(Component.m_237113_("Heal aura: " + (on ? "ON" : "OFF")), true);
        });
        ctx.get().setPacketHandled(true);
    }
}

package com.yourname.yourmod.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client side of RoleChatPacket, kept apart so the packet class holds no client types.
 */
public class RoleChatClientHandler {

    public static void handle(RoleChatPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            if (player == null) return;

            // false puts the line in chat, not on the action bar.
            player.m_5661_(Component.m_237113_(msg.name + ": " + msg.message), false);
        });
        ctx.get().setPacketHandled(true);
    }
}

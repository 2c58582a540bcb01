/*
 * Empty client-to-server packet whose handler, on the server thread, flips the sender's trade mode
 * in GTradeModeManager and then tells that player the result. A context without a sending player
 * does nothing.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.bank.GTradeModeManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class ToggleGTradeModePacket {

    public static void encode(ToggleGTradeModePacket msg, FriendlyByteBuf buf) {}

    public static ToggleGTradeModePacket decode(FriendlyByteBuf buf) {
        return new ToggleGTradeModePacket();
    }

    public static void handle(ToggleGTradeModePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Called before usesGShop is read, so the text built below reflects the state this
            // toggle produced.
            GTradeModeManager.toggle(player);

            // The action bar shows the mode now in force.
            String mode = GTradeModeManager.usesGShop(player) ? "G SHOP" : "VANILLA";
            // true sends the text to the action bar rather than to chat.
            player.m_5661_(Component.m_237113_("Trade mode: " + mode), true);
        });
        ctx.get().setPacketHandled(true);
    }
}

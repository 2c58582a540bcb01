/*
 * Carries one boolean to the client, where the queued handler passes it to
 * ViewChange.setUpsideDown only while mc.f_91074_ is non-null. Otherwise the value is discarded
 * and not retried, though the packet is still marked handled.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.client.ViewChange;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class PacketUpsideDown {
    private final boolean enabled;

    public PacketUpsideDown(boolean enabled) {
        this.enabled = enabled;
    }

    public static void encode(PacketUpsideDown msg, FriendlyByteBuf buf) {
        // decode reads back this single boolean, so encode and decode must keep exactly this one
        // field.
        buf.writeBoolean(msg.enabled);
    }

    public static PacketUpsideDown decode(FriendlyByteBuf buf) {
        return new PacketUpsideDown(buf.readBoolean());
    }

    public static void handle(PacketUpsideDown msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null) {
                ViewChange.setUpsideDown(msg.enabled);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}

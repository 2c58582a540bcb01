/*
 * Carries one boolean from encode to decode and on receipt passes it to ViewChange.setBlackScreen
 * inside enqueueWork. The flag therefore changes on the thread that runs queued work rather than
 * on the network thread, and both true and false go straight through.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.client.ViewChange;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class PacketFreezeScreen {
    private final boolean enabled;

    public PacketFreezeScreen(boolean enabled) {
        this.enabled = enabled;
    }

    public static void encode(PacketFreezeScreen packet, FriendlyByteBuf buf) {
        buf.writeBoolean(packet.enabled);
    }

    public static PacketFreezeScreen decode(FriendlyByteBuf buf) {
        return new PacketFreezeScreen(buf.readBoolean());
    }

    public static void handle(PacketFreezeScreen packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ViewChange.setBlackScreen(packet.enabled);
        });
        ctx.get().setPacketHandled(true);
    }
}

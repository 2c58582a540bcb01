/*
 * Server-to-client packet with one player's UUID, stamina and DT, written as a UUID, an int and a
 * double. On the client, handle stores both values under that UUID on the main thread, each
 * replacing the previous one.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.StaminaHUD;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: one player's stamina and DT for the HUD.
 */
public class PacketStatsSync {

    private final UUID id;
    private final int stamina;
    private final double dt;

    public PacketStatsSync(UUID id, int stamina, double dt) {
        this.id = id;
        this.stamina = stamina;
        this.dt = dt;
    }

    public static void encode(PacketStatsSync msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.id);
        buf.writeInt(msg.stamina);
        buf.writeDouble(msg.dt);
    }

    public static PacketStatsSync decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so these reads consume the buffer in the same
        // UUID, int, double order that encode wrote.
        return new PacketStatsSync(buf.m_130259_(), buf.readInt(), buf.readDouble());
    }

    public static void handle(PacketStatsSync msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            StaminaHUD.CLIENT_STAMINA.put(msg.id, msg.stamina);
            StaminaHUD.CLIENT_DT.put(msg.id, msg.dt);
        });
        ctx.get().setPacketHandled(true);
    }
}

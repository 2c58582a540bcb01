/*
 * Server-to-client packet carrying a player UUID and a role string. encode writes the UUID and
 * then the string, and decode reads them back in that same order, so the two must change together.
 * On the client the pair is stored on the main thread, replacing any role stored earlier under
 * that UUID.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.StaminaHUD;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: a player's role, stored in StaminaHUD.CLIENT_ROLE, which every client class
 * reads.
 */
public class PacketRoleSync {

    private final UUID id;
    private final String role;

    public PacketRoleSync(UUID id, String role) {
        this.id = id;
        this.role = role;
    }

    public static void encode(PacketRoleSync msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.id);
        buf.m_130070_(msg.role);
    }

    public static PacketRoleSync decode(FriendlyByteBuf buf) {
        return new PacketRoleSync(buf.m_130259_(), buf.m_130277_());
    }

    public static void handle(PacketRoleSync msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            StaminaHUD.CLIENT_ROLE.put(msg.id, msg.role);
        });
        ctx.get().setPacketHandled(true);
    }
}

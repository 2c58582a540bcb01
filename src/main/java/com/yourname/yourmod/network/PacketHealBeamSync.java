/*
 * A server-to-client notice that a healer's beam target changed, written as the healer UUID, a
 * presence flag and, when present, the target UUID. On receipt the client mirrors it into
 * PacketHealBeam.CLIENT_HEAL_TARGET: a null target removes the healer's entry, and any other value
 * replaces it.
 */
package com.yourname.yourmod.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class PacketHealBeamSync {

    private final UUID healer;
    private final UUID target;

    public PacketHealBeamSync(UUID healer, UUID target) {
        this.healer = healer;
        this.target = target;
    }

    public static void encode(PacketHealBeamSync msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.healer);
        // target is optional; a null target clears the beam
        buf.writeBoolean(msg.target != null);
        if (msg.target != null) {
            buf.m_130077_(msg.target);
        }
    }

    public static PacketHealBeamSync decode(FriendlyByteBuf buf) {
        UUID healer = buf.m_130259_();
        // The flag must be read before the second UUID, matching encode's order; a false flag
        // yields null, which handle treats as removal.
        UUID target = buf.readBoolean() ? buf.m_130259_() : null;
        return new PacketHealBeamSync(
                healer,
                target
        );
    }

    public static void handle(PacketHealBeamSync msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (msg.target == null) {
                PacketHealBeam.CLIENT_HEAL_TARGET.remove(msg.healer);
                return;
            }
            PacketHealBeam.CLIENT_HEAL_TARGET.put(msg.healer, msg.target);
        });
        ctx.get().setPacketHandled(true);
    }
}

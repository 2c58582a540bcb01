package com.yourname.yourmod.network;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: the uber link, as PacketHealBeamSync carries the heal link.
 */
public class PacketUberSync {

    // Client copy of the uber links, healer to target (beside PacketHealBeam.CLIENT_HEAL_TARGET).
    public static final Map<UUID, UUID> CLIENT_UBER_TARGET = new HashMap<>();

    private final UUID healer;
    private final UUID target;

    public PacketUberSync(UUID healer, UUID target) {
        this.healer = healer;
        this.target = target;
    }

    public static void encode(PacketUberSync msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.healer);
        // target is optional; a null target clears the link
        buf.writeBoolean(msg.target != null);
        if (msg.target != null) {
            buf.m_130077_(msg.target);
        }
    }

    public static PacketUberSync decode(FriendlyByteBuf buf) {
        UUID healer = buf.m_130259_();
        UUID target = buf.readBoolean() ? buf.m_130259_() : null;
        return new PacketUberSync(healer, target);
    }

    public static void handle(PacketUberSync msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (msg.target == null) {
                CLIENT_UBER_TARGET.remove(msg.healer);
                return;
            }
            CLIENT_UBER_TARGET.put(msg.healer, msg.target);
        });
        ctx.get().setPacketHandled(true);
    }
}

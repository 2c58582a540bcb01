/*
 * A client request to start or stop the sender's heal beam, checked and stored on the server.
 * handle keeps the beam in HealSystem.HEAL_TARGET, keyed by the healer's UUID, and broadcasts each
 * change to all clients as a PacketHealBeamSync. That packet's handler fills CLIENT_HEAL_TARGET
 * here, while hasBeam and getTarget read HealSystem's map.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.HealSystem;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class PacketHealBeam {

    public static final Map<UUID, UUID> HEAL_TARGET = new HashMap<>();

    private final int targetId;

    public PacketHealBeam(int targetId) {
        this.targetId = targetId;
    }

    public static void encode(PacketHealBeam msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.targetId);
    }

    public static PacketHealBeam decode(FriendlyByteBuf buf) {
        return new PacketHealBeam(buf.readInt());
    }

    public static void handle(PacketHealBeam msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer healer = ctx.get().getSender();
            if (healer == null) return;

            UUID healerId = healer.m_20148_();

            // -1 is the stop signal: the entry is removed, and a sync with a null target tells
            // every client to drop the beam too.
            if (msg.targetId == -1) {
                HealSystem.HEAL_TARGET.remove(healerId);
                ModNetwork.CHANNEL.send(
                        PacketDistributor.ALL.noArg(),
                        new PacketHealBeamSync(healerId, null)
                );
                return;
            }

            Entity e = healer.m_284548_().m_6815_(msg.targetId);
            // A missing entity, a non-player, or an m_20270_ result above 30 returns before the
            // map or any client changes, so an earlier beam from this healer stays as it was.
            if (!(e instanceof Player target)) return;

            if (healer.m_20270_(target) > 30) return;

            HealSystem.HEAL_TARGET.put(healerId, target.m_20148_());

            ModNetwork.CHANNEL.send(
                    PacketDistributor.ALL.noArg(),
                    new PacketHealBeamSync(healerId, target.m_20148_())
            );
        });

        ctx.get().setPacketHandled(true);
    }

    public static boolean hasBeam(UUID healer) {
        return HealSystem.HEAL_TARGET.containsKey(healer);
    }

    public static final Map<UUID, UUID> CLIENT_HEAL_TARGET = new HashMap<>();

    public static UUID getTarget(UUID healer) {
        return HealSystem.HEAL_TARGET.get(healer);
    }
}

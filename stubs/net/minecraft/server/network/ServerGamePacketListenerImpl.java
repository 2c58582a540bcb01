// Stand-in for Minecraft's ServerGamePacketListenerImpl: what reaches a player's client is printed.
package net.minecraft.server.network;

import net.minecraft.client.main.Console;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final Connection connection, f_9742_;
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
        this.connection = this.f_9742_ = new Connection(player);
    }

    /**
     * Only stop-sound packets reach the console; every other packet is dropped.
     */
    public void send(Packet<?> packet) {
        if (packet instanceof ClientboundStopSoundPacket stop) {
            Console.print("[stopsound " + player.getScoreboardName() + "] " + (stop.name() == null ? "*" : stop.name()) + " " + stop.source());
        }
    }

    public void m_9829_(Packet<?> packet) { send(packet); }
}

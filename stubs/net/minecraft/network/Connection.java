// Stand-in for Minecraft's Connection: the player it leads to.
package net.minecraft.network;

import net.minecraft.server.level.ServerPlayer;

public class Connection {
    private final ServerPlayer player;

    public Connection(ServerPlayer player) { this.player = player; }

    public ServerPlayer getPlayer() { return player; }
}

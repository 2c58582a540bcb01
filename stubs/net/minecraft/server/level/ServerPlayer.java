// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection, f_8906_;
    public final MinecraftServer server, f_8924_;
    public final ServerPlayerGameMode gameMode, f_8941_;
    private final int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name, int permissionLevel) {
        super(level, name);
        this.server = this.f_8924_ = server;
        this.connection = this.f_8906_ = new ServerGamePacketListenerImpl(this);
        this.gameMode = this.f_8941_ = new ServerPlayerGameMode();
        this.permissionLevel = permissionLevel;
    }

    public int getPermissionLevel() { return permissionLevel; }
    public ServerLevel serverLevel() { return (ServerLevel) level; }
    public ServerLevel m_284548_() { return serverLevel(); }
    @Override public MinecraftServer getServer() { return server; }

    /**
     * Only the stored type changes; Minecraft also updates the player's abilities and tells the
     * clients.
     */
    public boolean setGameMode(GameType type) {
        if (gameMode.gameType == type) return false;
        gameMode.gameType = type;
        return true;
    }
    public boolean m_143403_(GameType type) { return setGameMode(type); }
    @Override public boolean isSpectator() { return gameMode.gameType == GameType.SPECTATOR; }
    @Override public boolean isCreative() { return gameMode.gameType == GameType.CREATIVE; }

    /**
     * The level argument is ignored, where Minecraft moves the player to that level when it
     * differs.
     */
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        teleportTo(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) { teleportTo(level, x, y, z, yRot, xRot); }

    /** Back to life at full health, effects cleared. */
    public void respawn() {
        revive();
    }

    /** A player with no client in this JVM moves on the server. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!server.isLocal(this)) travel();
    }
}

// Stand-in for Minecraft's LocalPlayer: the client twin of your ServerPlayer (same body).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final ServerPlayer twin;

    public LocalPlayer(ClientLevel level, ServerPlayer twin) {
        super(level, twin);
        this.twin = twin;
    }

    @Override public boolean isSpectator() { return twin.isSpectator(); }

    @Override
    public void m_8119_() {
        // The server's experience reaches the client, as the game's experience packet does.
        f_36078_ = twin.f_36078_;
        f_36079_ = twin.f_36079_;
        super.m_8119_();
        travel();
    }
}

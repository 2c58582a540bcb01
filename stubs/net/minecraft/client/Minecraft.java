// Stand-in for Minecraft's Minecraft (the client): player, level, options, window, font, sound
// manager and the open screen.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Console;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player, f_91074_;
    public ClientLevel level, f_91073_;
    public final Font font, f_91062_;
    public final Options options, f_91066_;
    public Screen screen;
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private MinecraftServer server;

    private Minecraft() {
        this.font = this.f_91062_ = new Font();
        this.options = this.f_91066_ = new Options();
    }

    public static Minecraft getInstance() { return INSTANCE; }
    public static Minecraft m_91087_() { return INSTANCE; }

    /** The host joins the client to the integrated server. */
    public void join(MinecraftServer server, ClientLevel level, LocalPlayer player) {
        this.server = server;
        this.level = this.f_91073_ = level;
        this.player = this.f_91074_ = player;
    }

    public MinecraftServer getSingleplayerServer() { return server; }
    public Window getWindow() { return window; }
    public Window m_91268_() { return window; }
    public SoundManager getSoundManager() { return soundManager; }

    public void setScreen(Screen screen) {
        // Unlike Minecraft, the old screen is not told it was removed, and null stays null instead
        // of becoming a title or death screen.
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.m_85445_(), window.m_85446_());
            Console.print("[screen] " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
        }
    }
    public void m_91152_(Screen screen) { setScreen(screen); }
}

/*
 * A button drawn as centred text only, white normally and yellow while hovered. It plays a custom
 * select sound when it first becomes hovered and a custom choose sound when pressed.
 */
package com.yourname.yourmod.screen;

import com.yourname.yourmod.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;

public class PhoneTextButton extends Button {

    /**
     * Holds the previous frame's state so the select sound plays once each time the button becomes
     * hovered, not every frame.
     */
    private boolean wasHovered = false;

    public PhoneTextButton(int x, int y, int width, int height, Component message, Button.OnPress onPress) {
        super(x, y, width, height, message, onPress, f_252438_);
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        boolean hovered = this.m_274382_();

        // Hover sound (every time you enter hover)
        if (hovered && !wasHovered) {
            // The sound is played through the local player, so this needs a player in the world;
            // it uses volume 1 and pitch 1.
            Minecraft.m_91087_().f_91074_.m_5496_(ModSounds.MENU_SELECT.get(), 1F, 1F);
        }

        wasHovered = hovered;

        int color = hovered ? 0xFFFFFF00 : 0xFFFFFFFF;

        // The text is centred across the width and drawn 6 pixels below the top, which places it
        // in the middle of a 20-pixel-high button.
        graphics.m_280653_(
                Minecraft.m_91087_().f_91062_,
                this.m_6035_(),
                this.m_252754_() + this.f_93618_ / 2,
                this.m_252907_() + 6,
                color
        );
    }

    // Click sound
    @Override
    public void m_7435_(SoundManager manager) {
        // This replaces the default click sound with MENU_CHOOSE at pitch 1.
        manager.m_120367_(SimpleSoundInstance.m_119752_(ModSounds.MENU_CHOOSE.get(), 1.0F));
    }
}

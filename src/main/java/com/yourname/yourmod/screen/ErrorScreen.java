/*
 * Shows one message centred on a black panel, with a BACK button that always opens a new
 * ContactsScreen, whichever screen opened this one.
 */
package com.yourname.yourmod.screen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ErrorScreen extends Screen {

    /**
     * The message is drawn as one centred line with no wrapping, so long text can run past the
     * 180-pixel panel.
     */
    private final String message;

    public ErrorScreen(String message) {
        super(Component.m_237113_("ERROR"));
        this.message = message;
    }

    @Override
    protected void m_7856_() {
        // BACK always goes to the contact list, whose constructor also sends a new contact
        // request.
        m_142416_(
                new PhoneTextButton(this.f_96543_ / 2 - 40,
                        this.f_96544_ / 2 + 40,
                        80, 20,
                        Component.m_237113_("BACK"),
                        b -> Minecraft.m_91087_()
                                .m_91152_(new ContactsScreen())
                )
        );
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);

        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        g.m_280509_(centerX - 90, centerY - 100,
                centerX + 90, centerY + 100,
                0xFF000000);

        g.m_280137_(this.f_96541_.f_91062_,
                message,
                centerX,
                centerY,
                0xFFFFFFFF);

        super.m_88315_(g, mouseX, mouseY, partialTick);
    }
}

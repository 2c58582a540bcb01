/*
 * Main phone menu, drawn as a 180-pixel square with a white frame and four stacked buttons. BANK
 * opens BankScreen, CONTACTS opens ContactsScreen, and the other two only print a digit to the
 * console. Rendering follows the container screen's order: background, then super, which draws the
 * panel through the background override and then the buttons, then tooltips.
 */
package com.yourname.yourmod.screen;

import com.yourname.yourmod.menu.PhoneMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class PhoneScreen extends AbstractContainerScreen<PhoneMenu> {

    public PhoneScreen(PhoneMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);

        // 176 by 166 is the container size used for layout, while the drawn panel is 180 by 180;
        // the -999 values keep the built-in text out of view.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        this.f_97728_ = -999;
        this.f_97729_ = -999;
        this.f_97730_ = -999;
        this.f_97731_ = -999;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {

        // The panel is centred on the window itself, not on the container's left and top, so it
        // does not follow the 176 by 166 box.
        int left = (this.f_96543_ / 2) - 90;
        int top = (this.f_96544_ / 2) - 90;
        int right = left + 180;
        int bottom = top + 180;

        // White border
        g.m_280509_(left, top, right, bottom, 0xFFFFFFFF);

        // Black inner panel
        g.m_280509_(left + 3, top + 3, right - 3, bottom - 3, 0xFF000000);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        this.m_280072_(g, mouseX, mouseY);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        int centerX = this.f_96543_ / 2;
        // Buttons start 55 above the centre and step down by 30, so the fourth sits 35 below the
        // centre, inside the panel's bottom edge 90 below the centre.
        int startY = (this.f_96544_ / 2) - 55;

        m_142416_(
                new PhoneTextButton(
                        centerX - 60, startY,
                        120, 20,
                        Component.m_237113_("BANK"),
                        b -> Minecraft.m_91087_().m_91152_(new BankScreen())
                )
        );

        m_142416_(
                new PhoneTextButton(
                        centerX - 60, startY + 30,
                        120, 20,
                        Component.m_237113_("CONTACTS"),
                        b -> Minecraft.m_91087_().m_91152_(new ContactsScreen())
                )
        );

        m_142416_(
                new PhoneTextButton(
                        centerX - 60, startY + 60,
                        120, 20,
                        Component.m_237113_("UNDERNET"),
                        b -> System.out.println("3")
                )
        );

        m_142416_(
                new PhoneTextButton(
                        centerX - 60, startY + 90,
                        120, 20,
                        Component.m_237113_("ITEMS"),
                        b -> System.out.println("4")
                )
        );
    }
}

// Stand-in for Minecraft's AbstractContainerScreen: background, widgets, then the labels.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T f_97732_;
    protected int f_97726_ = 176, f_97727_ = 166;
    protected int f_97728_ = 8, f_97729_ = 6, f_97730_ = 8, f_97731_ = 72;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        int left = (f_96543_ - f_97726_) / 2, top = (f_96544_ - f_97727_) / 2;
        // A position of -999 skips the label here; Minecraft has no such check and draws it at
        // that offset.
        if (f_97728_ != -999) graphics.m_280430_(font, title, left + f_97728_, top + f_97729_, 0xFF404040);
        if (f_97730_ != -999) graphics.m_280488_(font, "Inventory", left + f_97730_, top + f_97731_, 0xFF404040);
    }

    /** No slots here, so no item tooltip. */
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) { }
}

// Stand-in for Minecraft's EditBox: a text field with a length limit.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /**
     * No filter, change responder or cursor move happens here, unlike Minecraft's setValue.
     */
    public void m_94144_(String text) { value = text.length() > maxLength ? text.substring(0, maxLength) : text; }
    public String m_94155_() { return value; }
    public void m_94199_(int max) {
        maxLength = max;
        m_94144_(value);
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + height, 0xFF000000);
        graphics.m_280488_(font, value, m_252754_() + 4, m_252907_() + 6, 0xFFE0E0E0);
    }
}

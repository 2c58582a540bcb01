// Stand-in for Minecraft's GuiGraphics: records its draw calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

/**
 * Draw calls are only recorded as text in calls, unlike Minecraft's GuiGraphics, which renders
 * them to the screen.
 */
public class GuiGraphics {
    public final List<String> calls = new ArrayList<>();

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        calls.add(String.format("fill %d %d %d %d #%08X", x1, y1, x2, y2, color));
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        calls.add(String.format("text \"%s\" %d %d #%08X", text, x, y, color));
        return x + font.width(text);
    }

    public int m_280430_(Font font, Component text, int x, int y, int color) { return m_280488_(font, text.getString(), x, y, color); }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280488_(font, text, x - font.width(text) / 2, y, color);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) { m_280137_(font, text.getString(), x, y, color); }
}

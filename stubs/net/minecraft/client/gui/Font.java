// Stand-in for Minecraft's Font: 6 px a character.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) { return text.length() * 6; }
    public int m_92895_(String text) { return width(text); }
}

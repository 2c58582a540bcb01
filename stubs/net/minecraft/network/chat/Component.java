// Stand-in for Minecraft's Component: plain text only.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent literal(String text) { return new MutableComponent(text); }
    static MutableComponent m_237113_(String text) { return literal(text); }
}

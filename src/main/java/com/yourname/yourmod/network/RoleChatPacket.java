/*
 * Holds a speaker name and a message line, written and read as two strings in that order; it has
 * no handle of its own.
 */
package com.yourname.yourmod.network;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Server to client: one line of role dialogue. RoleChatClientHandler shows it.
 */
public class RoleChatPacket {

    /**
     * Package-private so that RoleChatClientHandler, in the same package, can read them.
     */
    final String name;
    final String message;

    public RoleChatPacket(String name, String message) {
        this.name = name;
        this.message = message;
    }

    public static void encode(RoleChatPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.name);
        buf.m_130070_(msg.message);
    }

    public static RoleChatPacket decode(FriendlyByteBuf buf) {
        return new RoleChatPacket(buf.m_130277_(), buf.m_130277_());
    }
}

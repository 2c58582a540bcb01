package com.yourname.yourmod;

import com.yourname.yourmod.network.ModNetwork;
import com.yourname.yourmod.network.RoleChatPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

public class RoleChatAPI {

    /**
     * Boss dialogue is for everyone in the fight, so the line goes to every player, not only the
     * speaker.
     */
    public static void send(ServerPlayer speaker, String name, String message) {
        ModNetwork.CHANNEL.send(
                PacketDistributor.ALL.noArg(),
                new RoleChatPacket(name, message)
        );
    }
}

/*
 * Forge event handlers tie the bank to the server's life. On start, BankManager.load reads the
 * world's file, and on stop, BankManager.save writes it. On login, a player whose BankData balance
 * reads 0 gets 0 added, which stores an explicit 0 entry in BankData's own map.
 */
package com.yourname.yourmod.bank;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class BankEvents {

    @SubscribeEvent
    public void start(ServerStartingEvent event) {
        BankManager.load(event.getServer());
    }

    @SubscribeEvent
    public void stop(ServerStoppingEvent event) {
        BankManager.save(event.getServer());
    }

    @SubscribeEvent
    public void join(PlayerEvent.PlayerLoggedInEvent event) {

        Player player = event.getEntity();

        if (BankData.getBalance(player.m_20148_()) == 0) {
            BankData.addG(player.m_20148_(), 0);
        }
    }
}

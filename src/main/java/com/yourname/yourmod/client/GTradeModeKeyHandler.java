/*
 * On each client key input event, sends one ToggleGTradeModePacket to the server for every time
 * Keybinds.TRADE_MODE_KEY.m_90859_ returns true, looping until it returns false.
 */
package com.yourname.yourmod.client;

import com.yourname.yourmod.Keybinds;
import com.yourname.yourmod.network.ModNetwork;
import com.yourname.yourmod.network.ToggleGTradeModePacket;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "yourmod")
public class GTradeModeKeyHandler {

    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {

        while (Keybinds.TRADE_MODE_KEY.m_90859_()) {
            ModNetwork.CHANNEL.sendToServer(new ToggleGTradeModePacket());
        }
    }
}

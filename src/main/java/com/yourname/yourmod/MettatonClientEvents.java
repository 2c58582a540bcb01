/*
 * Watches two keys at the end of each client tick and, for a local player whose cached role is
 * "mettaton", sends one packet per fresh press to the server. The two static flags hold last
 * tick's key state, so a held key sends only once. Whether a kick follows the slap depends on the
 * static MettatonEvents.ex flag.
 */
package com.yourname.yourmod;

import com.yourname.yourmod.network.MettatonKickPacket;
import com.yourname.yourmod.network.MettatonSlapPacket;
import com.yourname.yourmod.network.MettatonTriviaPacket;
import com.yourname.yourmod.network.ModNetwork;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "yourmod", value = Dist.CLIENT)
public class MettatonClientEvents {
    private static boolean primaryLast = false;
    private static boolean secondaryLast = false;
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;
        UUID id = player.m_20148_();
        // The role comes from StaminaHUD's client map; an id with no entry counts as "none" and
        // sends nothing.
        if (!"mettaton".equals(StaminaHUD.CLIENT_ROLE.getOrDefault(id, "none"))) return;

        // Edge detection: true only on the tick the key goes from up to down. Example: holding the
        // key for 5 ticks sends one slap, not five.
        boolean primary = Keybinds.BONE_KEY.m_90857_();
        if (primary && !primaryLast) {
            // Slap always; kick as well while in EX form
            ModNetwork.CHANNEL.sendToServer(new MettatonSlapPacket());
            if(MettatonEvents.ex){
                ModNetwork.CHANNEL.sendToServer(new MettatonKickPacket());
            }
        }
        // Stored even when no packet was sent, so releasing the key and pressing it again triggers
        // a new send.
        primaryLast = primary;

        boolean secondary = Keybinds.TELE_GRAB.m_90857_();
        if (secondary && !secondaryLast) {
            ModNetwork.CHANNEL.sendToServer(new MettatonTriviaPacket());
        }
        secondaryLast = secondary;
    }
}

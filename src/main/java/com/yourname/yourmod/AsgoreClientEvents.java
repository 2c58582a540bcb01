/*
 * On each client tick, a player whose client role is exactly "asgore" has two keybinds turned into
 * one-shot requests to the server: BONE_KEY sends AsgoreFirePacket and TELE_GRAB sends
 * AsgoreShockwavePacket. Each key keeps its previous reading in a static flag, so holding a key
 * sends one packet rather than one per tick.
 */
package com.yourname.yourmod;

import com.yourname.yourmod.network.AsgoreFirePacket;
import com.yourname.yourmod.network.AsgoreShockwavePacket;
import com.yourname.yourmod.network.ModNetwork;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "yourmod", value = Dist.CLIENT)
public class AsgoreClientEvents {

    /**
     * Each flag holds a key's reading from the previous handler call; a packet is sent only when
     * the reading changes from false to true between calls.
     */
    private static boolean fireLast = false;
    private static boolean shockwaveLast = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;

        if (player == null || mc.f_91073_ == null) return;

        UUID id = player.m_20148_();

        if (!"asgore".equals(StaminaHUD.CLIENT_ROLE.getOrDefault(id, "none"))) return;

        // ===== FIRE =====
        boolean fire = Keybinds.BONE_KEY.m_90857_();

        if (fire && !fireLast) {
            ModNetwork.CHANNEL.sendToServer(new AsgoreFirePacket());
        }

        fireLast = fire;


        // ===== SHOCKWAVE =====
        boolean shockwave = Keybinds.TELE_GRAB.m_90857_();

        if (shockwave && !shockwaveLast) {
            ModNetwork.CHANNEL.sendToServer(new AsgoreShockwavePacket());
        }

        shockwaveLast = shockwave;
    }
}

/*
 * Turns Sans's key presses on the client into server requests. On each client tick it reads five
 * keybinds for the local player whose client-side role is "sans". A fresh press of the bone,
 * telekinesis, blink or blaster key sends the matching empty packet to the server, and the music
 * key plays a sound locally. Each key keeps its previous state in its own static flag, which is
 * compared and then overwritten on every tick that gets past the early returns.
 */
package com.yourname.yourmod;

import com.yourname.yourmod.network.BlasterPacket;
import com.yourname.yourmod.network.BlinkPacket;
import com.yourname.yourmod.network.BonePacket;
import com.yourname.yourmod.network.ModNetwork;
import com.yourname.yourmod.network.TelekinesisPacket;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only subscriber for Sans. Each key acts on the tick it goes down, so holding a key acts
 * once.
 */
@Mod.EventBusSubscriber(modid = "yourmod", value = Dist.CLIENT)
public class SansClientEvents {

    // Key states from the previous tick.
    private static boolean boneLast = false;
    /**
     * These flags survive the early returns below, so they keep whatever value they had on the
     * last tick the player was sans.
     */
    private static boolean grabLast = false;
    private static boolean blinkLast = false;
    private static boolean blasterLast = false;
    private static boolean musicLast = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires in both START and END phases, so acting on only one keeps this to
        // a single run per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // With no local player or no client level there is nothing to act for, and the flags are
        // left as they were.
        if (player == null || mc.f_91073_ == null) return;

        UUID id = player.m_20148_();
        // A player with no entry in the client role map counts as "none". A key already held when
        // the role turns to sans fires on the first tick if its flag was left false.
        if (!"sans".equals(StaminaHUD.CLIENT_ROLE.getOrDefault(id, "none"))) return;

        // ===== BONE =====
        boolean bone = Keybinds.BONE_KEY.m_90857_();
        // A press means down now and up last tick. Holding the key for three ticks reads
        // true/false, then true/true twice, so it sends one packet.
        if (bone && !boneLast) {
            ModNetwork.CHANNEL.sendToServer(new BonePacket());
        }
        boneLast = bone;

        // ===== TELEKINESIS =====
        boolean grab = Keybinds.TELE_GRAB.m_90857_();
        if (grab && !grabLast) {
            ModNetwork.CHANNEL.sendToServer(new TelekinesisPacket());
        }
        grabLast = grab;

        // ===== BLINK =====
        boolean blink = Keybinds.BLINK_KEY.m_90857_();
        if (blink && !blinkLast) {
            ModNetwork.CHANNEL.sendToServer(new BlinkPacket());
        }
        blinkLast = blink;

        // ===== BLASTER =====
        boolean blaster = Keybinds.BLASTER_KEY.m_90857_();
        if (blaster && !blasterLast) {
            ModNetwork.CHANNEL.sendToServer(new BlasterPacket());
        }
        blasterLast = blaster;

        // ===== MUSIC =====
        // Played only on this client, at the player, with no distance delay.
        boolean music = Keybinds.MEGALOVANIA_KEY.m_90857_();
        if (music && !musicLast) {
            // The sound uses the MASTER category at volume 1 and pitch 1, so only the master
            // volume setting scales it.
            player.m_9236_().m_7785_(
                    player.m_20185_(),
                    player.m_20186_(),
                    player.m_20189_(),
                    ModSounds.MEGALOVANIA.get(),
                    SoundSource.MASTER,
                    1.0f,
                    1.0f,
                    false
            );
        }
        musicLast = music;
    }
}

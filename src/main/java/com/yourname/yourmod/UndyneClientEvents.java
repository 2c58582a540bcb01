/*
 * Client-side input handling for a local player whose client-known role is undyne. Each END client
 * tick it first runs local stamina regeneration, then checks four keybindings with per-key pressed
 * flags so each press acts once. The throw and spear keys send packets, and the spear press first
 * spends 5 stamina locally. The surge key's state is only tracked. The music key plays a sound on
 * this client alone.
 */
package com.yourname.yourmod;

import com.yourname.yourmod.network.ModNetwork;
import com.yourname.yourmod.network.UndyneSpearPacket;
import com.yourname.yourmod.network.UndyneThrowPacket;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "yourmod", value = Dist.CLIENT)
public class UndyneClientEvents {

    private static boolean wasThrowPressed = false;
    private static boolean wasSpearPressed = false;
    private static boolean wasSurgePressed = false;
    private static boolean wasMusicPressed = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return;

        UUID id = player.getUUID();
        if (!"undyne".equals(StaminaHUD.CLIENT_ROLE.getOrDefault(id, "none"))) return;

        /* 1. ----- local stamina tick ----- */
        Stats.tickRegen(id);

        /* 2. ----- key handling ----- */
        boolean throwDown = Keybinds.BONE_KEY.isDown();
        if (throwDown && !wasThrowPressed) {
            wasThrowPressed = true;
            ModNetwork.CHANNEL.sendToServer(new UndyneThrowPacket());
        } else if (!throwDown) {
            wasThrowPressed = false;
        }

        boolean spearDown = Keybinds.TELE_GRAB.isDown();
        if (spearDown && !wasSpearPressed) {
            wasSpearPressed = true;
            // If useStamina returns false, no packet is sent, yet the press still counts as
            // handled. The key must be released and pressed again to retry.
            if (Stats.useStamina(id, 5)) {
                ModNetwork.CHANNEL.sendToServer(new UndyneSpearPacket());
            }   // else nothing is sent
        } else if (!spearDown) {
            wasSpearPressed = false;
        }

        boolean surgeDown = Keybinds.BLASTER_KEY.isDown();
        if (surgeDown && !wasSurgePressed) {
            // Only the pressed state is recorded; no action is tied to this key here.
            wasSurgePressed = true;
        } else if (!surgeDown) {
            wasSurgePressed = false;
        }

        boolean musicDown = Keybinds.MEGALOVANIA_KEY.isDown();
        if (musicDown && !wasMusicPressed) {
            wasMusicPressed = true;
            // play the music locally at the player's position
            player.level().playLocalSound(player.getX(), player.getY(), player.getZ(), ModSounds.BONETROUSLE.get(), SoundSource.MASTER, 1.0F, 1.0F, false);
        } else if (!musicDown) {
            wasMusicPressed = false;
        }
    }
}

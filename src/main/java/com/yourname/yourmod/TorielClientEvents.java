/*
 * Client-side input handling for a local player whose client-known role is toriel. On each END
 * client tick it turns key presses into one-shot packets by comparing each key's state with the
 * previous tick. The bone keybind sends a fireball packet, and the raw V key sends a heal-toggle
 * packet, but only while no screen is open.
 */
package com.yourname.yourmod;

import com.yourname.yourmod.network.ModNetwork;
import com.yourname.yourmod.network.TorielFireballPacket;
import com.yourname.yourmod.network.TorielHealTogglePacket;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "yourmod", value = Dist.CLIENT)
public class TorielClientEvents {
    /**
     * Key state from the previous tick, so holding a key sends one packet per press rather than
     * one per tick.
     */
    private static boolean rLast = false;
    private static boolean vLast = false;
    private static boolean hLast = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || mc.level == null) return;
        UUID id = player.getUUID();
        if (!"toriel".equals(StaminaHUD.CLIENT_ROLE.getOrDefault(id, "none"))) return;
        System.out.println("CLIENT ROLE: " + StaminaHUD.CLIENT_ROLE.getOrDefault(id, "none"));

        // Native GLFW window handle used to poll V and H directly. These are fixed physical keys,
        // not rebindable keybindings.
        long window = mc.getWindow().getWindow();

        /* --- Primary: fireball --- */
        boolean primary = Keybinds.BONE_KEY.isDown();
        if (primary && !rLast) {
            ModNetwork.CHANNEL.sendToServer(new TorielFireballPacket());
        }
        rLast = primary;

        /* --- Secondary A: heal toggle (not while typing into a screen) --- */
        boolean v = mc.screen == null && GLFW.glfwGetKey(window, GLFW.GLFW_KEY_V) == GLFW.GLFW_PRESS;
        if (v && !vLast) {
            ModNetwork.CHANNEL.sendToServer(new TorielHealTogglePacket());
        }
        vLast = v;

        /* --- Secondary B: H key, currently no action --- */
        boolean h = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_H) == GLFW.GLFW_PRESS;
        if (h && !hLast) {
        }
        hLast = h;
    }
}

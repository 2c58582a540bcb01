/*
 * Client-side view effects driven by static state. Setters turn the camera over, set an FOV
 * modifier or start a short black overlay. Forge camera, FOV, GUI and tick events then apply these
 * effects and time them out, with the timers counting down once per client tick.
 */
package com.yourname.yourmod.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "yourmod", value = Dist.CLIENT)
public class ViewChange {

    private static float fovMultiplier = 1.0f;
    private static boolean upsideDown = false;
    private static int upsideDownTicks = 0;

    public static void setFov(float multiplier) {
        fovMultiplier = multiplier;
    }

    public static void setUpsideDown(boolean value) {
        upsideDown = value;
        // 20 * 20 = 400 ticks, which is 20 seconds at 20 ticks a second. Passing false clears the
        // flag at once but leaves the counter to run down.
        if (value) upsideDownTicks = 20 * 20;
    }

    @SubscribeEvent
    public static void onCamera(ViewportEvent.ComputeCameraAngles event) {
        if (!upsideDown) return;

        event.setPitch(event.getPitch() + 180f);
        event.setYaw(event.getYaw() + 180f);
    }

    @SubscribeEvent
    public static void onFov(ComputeFovModifierEvent event) {
        // Called for every FOV computation, so the last setFov value, 1.0 by default, is applied
        // until changed.
        event.setNewFovModifier(fovMultiplier);
    }

    // 👇黒画面用
    private static int blackScreenTicks = 0;

    public static void setBlackScreen(boolean enabled) {
        // Passing false doesn't cut an active overlay short; the counter simply runs out.
        if (enabled) {
            blackScreenTicks = 10; // 10tick（0.5秒）
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {

        if (blackScreenTicks <= 0) return;

        Minecraft mc = Minecraft.m_91087_();

        event.getGuiGraphics().m_280509_(
                0,
                0,
                mc.m_91268_().m_85445_(),
                mc.m_91268_().m_85446_(),
                0xFF000000
        );
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires in both START and END, so without this check each timer would drop
        // by two per tick.
        if (event.phase != TickEvent.Phase.END) return;

        // black screen timer
        if (blackScreenTicks > 0) {
            blackScreenTicks--;
        }

        // upside-down timer
        if (upsideDownTicks > 0) {
            upsideDownTicks--;
            if (upsideDownTicks <= 0) {
                upsideDown = false;
            }
        }
    }
}

/*
 * Client-side upkeep for a local player whose role is "gaster", run once per tick at the END
 * phase. Each tick takes four steps in order: a TELE_GRAB press sends one GasterHandPacket, low
 * light reapplies three hidden effects, an empty glitch step runs, and the void value maps to a
 * tier whose message shows only when the tier changes.
 */
package com.yourname.yourmod;

import com.yourname.yourmod.network.GasterHandPacket;
import com.yourname.yourmod.network.ModNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "yourmod", value = Dist.CLIENT)
public class GasterClientEvents {

    /**
     * Starts at -1 so the first tick always records a tier; tier 0 has no message, so a player
     * with no void sees nothing.
     */
    private static int lastVoidTier = -1;
    private static boolean wdspell1 = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {

        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        String role = StaminaHUD.CLIENT_ROLE.getOrDefault(player.m_20148_(), "none");
        if (!"gaster".equalsIgnoreCase(role)) return;

        handleInput(player);
        handleDarkVision(player);
        handleVisualGlitch(player);
        handleVoidDisplay(player);
    }

    /**
     * The key's reading from the previous tick; the packet and its message go out only when the
     * reading changes from false to true, once per press.
     */
    private static boolean gasterHandLast = false;

  
    // ===== FIRE =====
    private static void handleInput(LocalPlayer player) {

        boolean pressed = Keybinds.TELE_GRAB.m_90857_();

        if (pressed && !gasterHandLast) {

            ModNetwork.CHANNEL.sendToServer(new GasterHandPacket());

            player.m_5661_(
                    Component.m_237113_("Wingdings fired"),
                    true
            );
        }

        gasterHandLast = pressed;
    }

    // ===== DARK VISION =====
    private static void handleDarkVision(LocalPlayer player) {

        int light = player.m_9236_().m_46803_(player.m_20183_());

        // Light below 7 at the player's block position reapplies each effect every tick with a
        // duration of 240 ticks, amplifier 0, not ambient, no particles and the icon shown, so the
        // effects never run out while it stays dark and end at most 240 ticks after it brightens.
        if (light < 7) {

            player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19611_,
                    240,
                    0,
                    false,
                    false,
                    true
            ));

            player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19618_,
                    240,
                    0,
                    false,
                    false,
                    true
            ));

            player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19596_,
                    240,
                    0,
                    false,
                    false,
                    true
            ));
        }
    }

    // ===== RANDOM GLITCH =====
    private static void handleVisualGlitch(LocalPlayer player) {
    }

    // ===== VOID UI =====
    private static void handleVoidDisplay(LocalPlayer player) {

        int voidValue = Math.max(0, GasterStats.getVoid(player.m_20148_()));

        // Dividing by 100 and multiplying by 100 leaves the value itself: void 50 gives 50 percent
        // and tier 4, and void 120 gives tier 5.
        int percent = (int)((voidValue / 100f) * 100f);

        int tier =
                percent >= 100 ? 5 :
                percent >= 50 ? 4 :
                percent >= 30 ? 3 :
                percent >= 20 ? 2 :
                percent >= 10 ? 1 :
                0;

        // Messages show only on a change, so dropping back to a lower tier shows that tier's
        // message again.
        if (tier == lastVoidTier) return;
        lastVoidTier = tier;

        switch (tier) {

            case 1 -> player.m_5661_(
                    Component.m_237113_("\u00A78[VOID] \u00A77The darkness is growing..."), true);

            case 2 -> player.m_5661_(
                    Component.m_237113_("\u00A78[VOID] \u00A77The shadows cut deeper..."), true);

            case 3 -> player.m_5661_(
                    Component.m_237113_("\u00A78[VOID] \u00A75Darker yet darker..."), true);

            case 4 -> player.m_5661_(
                    Component.m_237113_("\u00A78[VOID] \u00A7cHalfway through..."), true);

            case 5 -> player.m_5661_(
                    Component.m_237113_("\u00A78[VOID] \u00A74Time to show why this experiment is interesting."), true);
        }
    }
}

/*
 * Draws a client-side HUD after GUI overlays render, and before they draw it cancels overlays
 * whose ids contain hotbar, health, food, armor or experience, so these bars take their place. The
 * local player's stamina, DT, role and KR come from four public static maps keyed by UUID. This
 * class only reads those maps and falls back to role none and zero values when an entry is absent.
 * A stamina bar near the top appears only for roles other than none. The hunger strip, the yellow
 * HP bar with its purple KR band, the name with LV, and the HP text are always drawn near the
 * bottom.
 */
package com.yourname.yourmod;

import com.yourname.yourmod.network.LV;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "yourmod", value = Dist.CLIENT)
public class StaminaHUD {

    /**
     * renderHUD reads only the local player's entries, using getOrDefault. A missing entry shows
     * as zero stamina, zero DT, role none or no KR.
     */
    public static final Map<UUID, Integer> CLIENT_STAMINA = new HashMap<>();
    public static final Map<UUID, Double> CLIENT_DT = new HashMap<>();
    public static final Map<UUID, String> CLIENT_ROLE = new HashMap<>();
    public static final Map<UUID, Integer> CLIENT_KR = new HashMap<>();

    private static final int STAMINA_WIDTH = 160;
    private static final int STAMINA_HEIGHT = 12;

    private static final int HP_WIDTH = 200;
    private static final int HP_HEIGHT = 12;

    @SubscribeEvent
    public static void renderHUD(RenderGuiOverlayEvent.Post event) {

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        // There is no local player before a world is joined, so nothing is drawn then.
        if (player == null) return;

        GuiGraphics gui = event.getGuiGraphics();
        UUID id = player.m_20148_();
        String role = CLIENT_ROLE.getOrDefault(id, "none");

        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        /* ================= STAMINA BAR ================= */
        if (!role.equalsIgnoreCase("none")) {
            float stamina, maxStamina;
            // Centres the 160-pixel bar: on a 480-wide screen, (480 - 160) / 2 = 160, so the bar
            // spans x 160 to 320.
            int staminaX = (screenWidth - STAMINA_WIDTH) / 2;
            int staminaY = 20;

            if (role.equalsIgnoreCase("frisk")) {
                // Frisk reads CLIENT_DT instead of CLIENT_STAMINA and always measures it against
                // 100.
                stamina = CLIENT_DT.getOrDefault(id, 0.0D).floatValue();
                maxStamina = 100f;
            } else {
                stamina = CLIENT_STAMINA.getOrDefault(id, 0);

                // MaxStamina берем напрямую в зависимости от role
                switch (role.toLowerCase()) {
                    // The role is lower-cased before matching, so its case does not matter. Any
                    // role not listed uses 999 as its maximum.
                    case "sans" -> maxStamina = 500f;
                    case "gaster" -> maxStamina = 666f;
                    case "toriel" -> maxStamina = 300f;
                    case "asgore" -> maxStamina = 700f;
                    case "undyne" -> maxStamina = 600f;
                    case "papyrus" -> maxStamina = 400f;
                    // With a maximum of 0, stamina / 0 gives NaN at zero stamina and infinity
                    // above zero. The clamp below turns infinity into a full bar, while NaN passes
                    // through Math.min and Math.max and casts to a fill 0 pixels wide.
                    case "monster_kid" -> maxStamina = 0f;
                    case "mettaton" -> maxStamina = 800f;
                    default -> maxStamina = 999f;
                }
            }

            // The ratio is clamped to 0..1 so stamina above the maximum cannot draw past the
            // frame. For example, sans at 250 of 500 gives 0.5 and an 80-pixel fill.
            float staminaPercent = Math.max(0f, Math.min(1f, stamina / maxStamina));

            int staminaColor = getRoleColor(role);
            // A black frame 2 pixels larger on every side is drawn first, and the coloured fill is
            // drawn on top of it.
            gui.m_280509_(staminaX - 2, staminaY - 2, staminaX + STAMINA_WIDTH + 2, staminaY + STAMINA_HEIGHT + 2, 0xFF000000);
            gui.m_280509_(staminaX, staminaY, staminaX + (int)(STAMINA_WIDTH * staminaPercent), staminaY + STAMINA_HEIGHT, staminaColor);

            String staminaText;
            if (maxStamina >= Integer.MAX_VALUE) {
                staminaText = (int) stamina + "/inf";
            } else {
                staminaText = (int) stamina + "/" + (int) maxStamina;
            }

            // The text is centred under the bar by its measured pixel width, 3 pixels below the
            // bar's bottom edge.
            int textWidth = mc.f_91062_.m_92895_(staminaText);
            gui.m_280430_(mc.f_91062_, Component.m_237113_(staminaText), staminaX + (STAMINA_WIDTH - textWidth) / 2, staminaY + STAMINA_HEIGHT + 3, 0xFFFFFFFF);
        }

        /* ================= HEALTH BAR (+ KR) ================= */
        int hpY = screenHeight - 70;
        int hpX = (screenWidth - HP_WIDTH) / 2;

        // отрисовка голода
        int foodX = hpX;
        // The food strip sits 5 pixels above the HP bar and is 2 pixels tall. Dividing by 20 maps
        // the food value onto the 200-pixel width, so 15 gives 150 pixels of bright green over a
        // dark green background.
        int foodY = hpY - 5;
        float foodPercent = player.m_36324_().m_38702_() / 20.0f;
        gui.m_280509_(foodX, foodY, foodX + HP_WIDTH, foodY + 2, 0xFF003300);
        gui.m_280509_(foodX, foodY, foodX + (int)(HP_WIDTH * foodPercent), foodY + 2, 0xFF55FF55);

        // отрисовка HP баров
        gui.m_280509_(hpX, hpY, hpX + HP_WIDTH, hpY + HP_HEIGHT, 0xFF550000); // пустая

        // Current health over maximum health, clamped to 0..1. For example, 10 of 20 gives 0.5 and
        // a yellow fill 100 pixels wide.
        float hpPercent = player.m_21223_() / player.m_21233_();
        hpPercent = Math.max(0f, Math.min(1f, hpPercent));
        int hpAmount = (int)(HP_WIDTH * hpPercent);

        // жёлтый бар — текущая жизнь
        gui.m_280509_(hpX, hpY, hpX + hpAmount, hpY + HP_HEIGHT, 0xFFFFFF00);

        // фиолетовый бар — KR поверх конца HP
        int krAmount = CLIENT_KR.getOrDefault(id, 0);
        // The KR band ends where the yellow fill ends and grows leftward, capped at the fill
        // width. With a 100-pixel fill, KR 5 covers pixels 85 to 100, while KR 40 would need 120
        // pixels and is capped to the whole 100.
        if (krAmount > 0) {
            int krWidth = Math.min(hpAmount, krAmount * 3); // умножаем на 3 для наглядности, визуальный коэффициент
            gui.m_280509_(hpX + hpAmount - krWidth, hpY, hpX + hpAmount, hpY + HP_HEIGHT, 0xFFAA00FF);
        }

        // имя и уровень ниже бара с отступом
        String info = player.m_7755_().getString() + " LV " + LV.get(player);
        // The name and LV line starts 60 pixels left of the bar, on the same row as the HP text.
        gui.m_280430_(mc.f_91062_, Component.m_237113_(info), hpX - 60, hpY + HP_HEIGHT + 15, 0xFFFFFFFF);

        // текст HP по центру бара с отступом ниже
        String hpText = (int) player.m_21223_() + "/" + (int) player.m_21233_();
        // The HP values are truncated to whole numbers, so 9.5 of 20 shows as 9/20. The text is
        // centred across the bar's width.
        int hpTextWidth = mc.f_91062_.m_92895_(hpText);
        gui.m_280430_(mc.f_91062_, Component.m_237113_(hpText), hpX + (HP_WIDTH - hpTextWidth) / 2, hpY + HP_HEIGHT + 15, 0xFFFFFFFF);
    }

    /**
     * Gives the stamina fill colour. Roles without a case, including frisk and monster_kid, get
     * the default green.
     */
    private static int getRoleColor(String role) {
        return switch (role.toLowerCase()) {
            case "sans" -> 0xFF55AAFF;
            case "papyrus" -> 0xFFFF5555;
            case "toriel" -> 0xFFAA55FF;
            case "asgore" -> 0xFFFFAA00;
            case "undyne" -> 0xFF0055FF;
            case "mettaton" -> 0xFFFF55AA;
            case "gaster" -> 0xFF0000FF;
            default -> 0xFF55FF55;
        };
    }

    @SubscribeEvent
    public static void hideVanillaHUD(RenderGuiOverlayEvent.Pre event) {
        String id = event.getOverlay().id().toString();
        // Runs before each overlay draws and matches on substrings of the overlay id. Any overlay
        // whose id contains one of these words, from any namespace, is cancelled and never
        // rendered.
        if (id.contains("hotbar") || id.contains("health") || id.contains("food") || id.contains("armor") || id.contains("experience")) {
            event.setCanceled(true);
        }
    }
}

/*
 * Turns a "frisk" player's input into server packets. BONE_KEY presses either cycle menuIndex
 * through FIGHT, ACT, MERCY and ITEM or, with left Alt held, flip healMode, and those two static
 * flags then decide what attacks and right-clicks send. Attacks by a frisk player always end
 * cancelled, whether they send a heal-beam packet, a fight packet with a local slash effect, or
 * nothing. Right-clicks send an uber packet in heal mode or the selected menu's packet, and only
 * FIGHT lets them through.
 */
package com.yourname.yourmod;

import com.mojang.blaze3d.platform.InputConstants;
import com.yourname.yourmod.network.ModNetwork;
import com.yourname.yourmod.network.PacketAct;
import com.yourname.yourmod.network.PacketFight;
import com.yourname.yourmod.network.PacketHealBeam;
import com.yourname.yourmod.network.PacketHealUber;
import com.yourname.yourmod.network.PacketItem;
import com.yourname.yourmod.network.PacketMercy;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "yourmod", value = Dist.CLIENT)
public class FriskClientEvents {

    /**
     * Selected menu entry, kept within 0 to 3 by the modulo in onKey and read by both the attack
     * and mouse handlers.
     */
    private static int menuIndex = 0;
    /**
     * While true, attacks pick heal targets and right-clicks pop uber instead of using the menu.
     */
    private static boolean healMode = false;

    /**
     * Reads the role the client was told about, case-insensitively; a player with no entry counts
     * as "none".
     */
    private static boolean isFrisk(LocalPlayer p) {
        String role = StaminaHUD.CLIENT_ROLE.getOrDefault(p.m_20148_(), "none");
        return role.equalsIgnoreCase("frisk");
    }

    // ================= MENU / HEAL MODE =================
    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {

        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null || !isFrisk(player)) return;

        // Action 1 is a GLFW press, so repeat (2) and release (0) events never cycle the menu, and
        // only the bone key's own press does.
        if (Keybinds.BONE_KEY.matches(event.getKey(), event.getScanCode()) && event.getAction() == GLFW.GLFW_PRESS) {

            // Alt plus the bone key toggles heal mode and returns early, so menuIndex stays
            // unchanged and no menu message shows.
            if (InputConstants.m_84830_(
                    Minecraft.m_91087_().m_91268_().m_85439_(),
                    GLFW.GLFW_KEY_LEFT_ALT)) {

                healMode = !healMode;

                player.m_5661_(
                        Component.m_237113_("HEAL MODE: " + (healMode ? "ON" : "OFF")), true);

                // Only switching off sends a beam packet, with -1 in place of a target's entity
                // id; switching on sends nothing until an attack picks a target.
                if (!healMode) {
                    ModNetwork.CHANNEL.sendToServer(new PacketHealBeam(-1));
                }

                return;
            }

            // Wraps around: from ITEM (3), (3 + 1) % 4 gives 0, back to FIGHT.
            menuIndex = (menuIndex + 1) % 4;
            player.m_5661_(
                    Component.m_237113_("Menu: " + getMenu(menuIndex)), true);
        }
    }

    private static String getMenu(int i) {
        // The default branch only matters for values outside 0 to 3, which onKey never produces.
        return switch (i) {
            case 0 -> "FIGHT";
            case 1 -> "ACT";
            case 2 -> "MERCY";
            case 3 -> "ITEM";
            default -> "FIGHT";
        };
    }

    // ================= ATTACK LOGIC =================
    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {

        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null || !isFrisk(player)) return;

        // HEAL MODE
        if (healMode) {

            // Hitting a non-player in heal mode sends nothing but is still cancelled below.
            if (event.getTarget() instanceof Player target) {
                ModNetwork.CHANNEL.sendToServer(new PacketHealBeam(target.m_19879_()));
            }

            event.setCanceled(true);
            return;
        }

        // Only the FIGHT menu attacks
        if (menuIndex != 0) {
            event.setCanceled(true);
            return;
        }

        // FIGHT MENU — the server handles the hit
        ModNetwork.CHANNEL.sendToServer(new PacketFight());

        doFightVisual(player);

        event.setCanceled(true);
    }

    // ================= MENU USE / UBER =================
    @SubscribeEvent
    public static void onMouse(InputEvent.MouseButton event) {

        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null || !isFrisk(player)) return;
        // Button 1 is the right mouse button and action 1 a press (GLFW codes). Anything else, and
        // any click while a screen is open, passes through uncancelled.
        if (event.getButton() != GLFW.GLFW_MOUSE_BUTTON_RIGHT || event.getAction() != GLFW.GLFW_PRESS || Minecraft.m_91087_().screen != null) return;

        if (healMode) {
            ModNetwork.CHANNEL.sendToServer(new PacketHealUber());
            player.m_5661_(Component.m_237113_("UBER POPPED"), true);
            event.setCanceled(true);
            return;
        }

        // FIGHT has no right-click action, so its clicks pass through uncancelled.
        if (menuIndex == 0) return;
        handleMenu(menuIndex);
        event.setCanceled(true);
    }

    /**
     * The parameter shadows the field; onMouse filters out 0, and any value with no case sends
     * nothing.
     */
    private static void handleMenu(int menuIndex) {
        switch (menuIndex) {
            case 1 -> ModNetwork.CHANNEL.sendToServer(new PacketAct());
            case 2 -> ModNetwork.CHANNEL.sendToServer(new PacketMercy());
            case 3 -> ModNetwork.CHANNEL.sendToServer(new PacketItem());
        }
    }

    // ================= VISUAL =================
    private static void doFightVisual(LocalPlayer player) {

        // Returns early with no client level. The slash spawns 1.8 above the player's position and
        // 1.2 blocks along the look vector: standing at (0, 64, 0) with look (1, 0, 0) gives (1.2,
        // 65.8, 0). The sound plays at the player's block position at volume and pitch 1.
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        // Look direction
        Vec3 look = player.m_20154_();

        // Spawn slash slightly in front and above
        Vec3 pos = player.m_20182_()
                .m_82520_(0, 1.8, 0) // head height
                .m_82549_(look.m_82490_(1.2)); // forward offset

        // Slash particle
        mc.f_91073_.m_7106_(
                ParticleTypes.f_123766_,
                pos.f_82479_,
                pos.f_82480_,
                pos.f_82481_,
                0, -0.35, 0 // downward motion
        );

        // Sound
        mc.f_91073_.m_5594_(
                player,
                player.m_20183_(),
                ModSounds.UNDERTALE_SLASH.get(),
                SoundSource.PLAYERS,
                1f,
                1f
        );
    }
}

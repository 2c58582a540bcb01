/*
 * Declares six client key mappings in one shared category and hands them to the game when it fires
 * its key-mapping registration event on the mod bus, on the client side only. Other client classes
 * poll these static fields each tick, so a mapping only reports input once it has been registered
 * here.
 */
package com.yourname.yourmod;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(
    modid = "yourmod", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD
)
public class Keybinds {
    /**
     * The first argument is the mapping's name key and the GLFW code is only its default; players
     * can rebind it in the controls screen.
     */
    public static final KeyMapping MEGALOVANIA_KEY =
            new KeyMapping("moosic",InputConstants.Type.KEYSYM,GLFW.GLFW_KEY_G,"key.categories.yourmod");
    public static final KeyMapping TELE_GRAB = new KeyMapping("secondary",InputConstants.Type.KEYSYM,GLFW.GLFW_KEY_V,"key.categories.yourmod");
    public static final KeyMapping TRADE_MODE_KEY = new KeyMapping("change villager trade menu",InputConstants.Type.KEYSYM,GLFW.GLFW_KEY_B,"key.categories.yourmod");
    public static final KeyMapping BLINK_KEY = new KeyMapping("Utility",InputConstants.Type.KEYSYM,GLFW.GLFW_KEY_X,"key.categories.yourmod");
    public static final KeyMapping BONE_KEY = new KeyMapping("primary",InputConstants.Type.KEYSYM,GLFW.GLFW_KEY_R,"key.categories.yourmod");
    public static final KeyMapping BLASTER_KEY = new KeyMapping("third move",InputConstants.Type.KEYSYM,GLFW.GLFW_KEY_H,"key.categories.yourmod");
    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent e) {
        // Only the mappings passed to the event are wired to input, so a new field needs its own
        // register call here.
        e.register(MEGALOVANIA_KEY);
        e.register(TELE_GRAB);
        e.register(TRADE_MODE_KEY);
        e.register(BLINK_KEY);
        e.register(BONE_KEY);
        e.register(BLASTER_KEY);
    }
}

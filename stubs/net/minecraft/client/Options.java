// Stand-in for Minecraft's Options: the jump and use keys.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import org.lwjgl.glfw.GLFW;

public class Options {
    /**
     * Minecraft's default is the right mouse button.
     */
    public static final int USE_KEY = -2;
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_SPACE, "key.categories.movement");
    public final KeyMapping f_92095_ = new KeyMapping("key.use", InputConstants.Type.MOUSE, USE_KEY, "key.categories.gameplay");
}

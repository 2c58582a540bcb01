// Stand-in for Mojang's InputConstants over the stand-in keyboard.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

public class InputConstants {
    public enum Type { KEYSYM, SCANCODE, MOUSE }

    public static boolean m_84830_(long window, int key) { return GLFW.glfwGetKey(window, key) == GLFW.GLFW_PRESS; }
}

// Stand-in for LWJGL's GLFW: key codes, and glfwGetKey over the stand-in keyboard the console presses.
package org.lwjgl.glfw;

import java.util.HashSet;
import java.util.Set;

public class GLFW {
    public static final int GLFW_RELEASE = 0, GLFW_PRESS = 1, GLFW_MOUSE_BUTTON_RIGHT = 1;
    public static final int GLFW_KEY_SPACE = 32, GLFW_KEY_B = 66, GLFW_KEY_G = 71, GLFW_KEY_H = 72,
            GLFW_KEY_R = 82, GLFW_KEY_V = 86, GLFW_KEY_X = 88, GLFW_KEY_LEFT_ALT = 342;

    /** Keys held down on the stand-in keyboard. */
    public static final Set<Integer> DOWN = new HashSet<>();

    public static int glfwGetKey(long window, int key) { return DOWN.contains(key) ? GLFW_PRESS : GLFW_RELEASE; }
}

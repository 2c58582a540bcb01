// Stand-in for Minecraft's KeyMapping: down while its key is held, with counted clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    public static final List<KeyMapping> ALL = new ArrayList<>();

    private final String name;
    private final int key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.key = key;
        ALL.add(this);
    }

    public String getName() { return name; }
    public int getKey() { return key; }

    /** The keyboard's press (a click) or release of this mapping's key. */
    public static void set(int key, boolean down) {
        for (KeyMapping m : ALL) {
            if (m.key != key) continue;
            m.down = down;
            if (down) m.clickCount++;
        }
    }

    /** Whether a key event is this mapping's key (by key code; the stand-in has no scan codes). */
    public boolean matches(int keysym, int scancode) { return keysym == key; }

    public boolean isDown() { return down; }
    public boolean m_90857_() { return down; }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}

// Stand-in for Mojang's Window: 480x270 after GUI scaling.
package com.mojang.blaze3d.platform;

public class Window {
    public long getWindow() { return 1L; }
    public long m_85439_() { return 1L; }
    public int m_85445_() { return 480; }
    public int m_85446_() { return 270; }
}

// Stand-in for Minecraft's SoundManager: what it plays is printed.
package net.minecraft.client.sounds;

import net.minecraft.client.main.Console;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    public void play(SoundInstance sound) { Console.print("[sound] " + sound.getLocation() + " UI"); }
    public void m_120367_(SoundInstance sound) { play(sound); }
}

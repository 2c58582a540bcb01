package com.yourname.yourmod;

import java.util.List;
import net.minecraft.client.main.Console;

/** Boots the game once per test class (each class runs in its own JVM) and runs console lines. */
public final class Game {
    public static final Console CONSOLE = new Console();

    static {
        try {
            CONSOLE.boot("Steve", "Alex");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Game() { }

    /** An offline Gaster, so the random Gaster pick leaves role-less players alone. */
    public static void noGasterPick() {
        Stats.setRole(java.util.UUID.nameUUIDFromBytes(new byte[0]), "gaster", null);
    }

    /** Runs console lines and returns everything they printed. */
    public static String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            List<String> printed = CONSOLE.run(line);
            printed.forEach(l -> out.append(l).append('\n'));
        }
        return out.toString();
    }
}

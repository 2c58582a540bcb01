// Stand-in launcher: boots the stand-in game with the named players and reads console lines from stdin.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Main {
    public static void main(String[] args) throws Exception {
        Console console = new Console();
        console.boot(args.length > 0 ? args : new String[] { "Steve" }).forEach(System.out::println);
        System.out.println("Type console lines (README); quit ends the game.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (console.isRunning() && (line = in.readLine()) != null) {
            console.run(line).forEach(System.out::println);
            System.out.flush();
        }
    }
}

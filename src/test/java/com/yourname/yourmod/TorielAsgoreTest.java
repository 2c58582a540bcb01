/*
 * Checks the Toriel and Asgore roles by putting Steve in one role and Alex in the other at a fresh
 * x per test, then pressing keys or sending packets and reading spawned fireballs, health and
 * stamina. become() respawns Alex, resets both roles and places Alex three blocks along x from
 * Steve, facing +z, so each test starts from the same layout. Fireballs and mobs are found by
 * parsing "[spawn] type #id" output. Several tests end by restoring Alex's health or KR, since
 * both players carry over between tests.
 */
package com.yourname.yourmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.yourmod.network.AsgoreFirePacket;
import com.yourname.yourmod.network.AsgoreShockwavePacket;
import com.yourname.yourmod.network.ModNetwork;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;

/** Toriel and Asgore. Alex holds the other role as a harmless placeholder. */
class TorielAsgoreTest {
    private static ServerPlayer player(String name) { return Game.CONSOLE.server().getPlayerList().getPlayerByName(name); }
    /**
     * Looked up when the class loads, through Game.CONSOLE, so both players must already exist
     * when this class is first used.
     */
    private static final UUID STEVE = player("Steve").getUUID();
    private static final UUID ALEX = player("Alex").getUUID();

    /** Steve takes the role at a fresh spot x (the fireballs of other tests fly elsewhere). */
    private static void become(String role, String other, int x) {
        Game.run("respawn Alex", "as Alex /Role Remove", "/Role " + role, "as Alex /Role " + other,
                "tp " + x + ".5 64 0.5", "as Alex tp " + (x + 3) + ".5 64 0.5", "look 0 0 1", "set xp=0", "tick");
    }

    /**
     * Collects every matching spawn line, not just the first, e.g. all nine fireballs from one
     * Toriel press.
     */
    private static List<Entity> spawned(String out, String type) {
        Matcher m = Pattern.compile("\\[spawn] " + type + " #(\\d+)").matcher(out);
        List<Entity> list = new ArrayList<>();
        while (m.find()) list.add(Game.CONSOLE.server().overworld().getEntity(Integer.parseInt(m.group(1))));
        return list;
    }

    private static float health(String name) { return player(name).getHealth(); }

    @Test
    void torielRThrowsNineFireballsAndSpares() {
        become("Toriel", "Asgore", 0);
        Stats.setStamina(STEVE, 300);
        // Facing -x, away from Alex, R spawns nine fireballs at speed 1.6, lifts Alex from 1
        // health to 2 and costs 18 stamina, so 300 becomes 283 after the tick's regen.
        String out = Game.run("look -1 0 0", "as Alex set health=1", "key R");
        List<Entity> balls = spawned(out, "minecraft:small_fireball");
        assertEquals(9, balls.size(), out);
        double minZ = 99, maxZ = -99;
        for (Entity b : balls) {
            assertEquals(1.6, b.getDeltaMovement().length(), 1e-6);
            // Subtracting one tick of motion puts each ball back on its spawn line, which runs
            // across the look along z.
            minZ = Math.min(minZ, b.getZ() - b.getDeltaMovement().z);
            maxZ = Math.max(maxZ, b.getZ() - b.getDeltaMovement().z);
        }
        assertEquals(4.4, maxZ - minZ, 1e-6, "a 4.4-block line across the look");
        assertEquals(2f, health("Alex"), "raised to 2");
        assertEquals(300 - 18 + 1, Stats.getStamina(STEVE), "18, then the tick's +1 regen");
    }

    @Test
    void torielRWithoutStaminaDoesNothing() {
        become("Toriel", "Asgore", 100);
        // 17 stamina is one short of the 18 that R costs, so nothing spawns and Alex stays at 1
        // health.
        Stats.setStamina(STEVE, 17);
        String out = Game.run("look -1 0 0", "as Alex set health=1", "key R");
        assertFalse(out.contains("[spawn]"), out);
        assertEquals(1f, health("Alex"));
        Game.run("as Alex set health=20");
    }

    @Test
    void torielVTogglesTheHealAura() {
        become("Toriel", "Asgore", 200);
        Stats.setStamina(STEVE, 300);
        String out = Game.run("set health=10", "as Alex set health=10", "key V", "tick 4");
        assertTrue(out.contains("[actionbar Steve] Heal aura: ON"), out);
        // Both players rise from 10 to 11 by the check, at the 0.2 a tick the message gives.
        assertEquals(11f, health("Steve"), 1e-4, "0.2 a tick, Toriel too");
        assertEquals(11f, health("Alex"), 1e-4);
        assertEquals(294, Stats.getStamina(STEVE), "2 a tick against the +1 regen of each tick");

        // Alex moved to x 211, 10.5 blocks from Steve, heals no more.
        Game.run("as Alex tp 211 64 0.5", "tick");
        assertEquals(11f, health("Alex"), 1e-4, "10 blocks and more: nothing");
        out = Game.run("key V", "tick 2");
        assertTrue(out.contains("[actionbar Steve] Heal aura: OFF"), out);
        // Steve gains only the 0.2 of the tick before V is pressed again.
        assertEquals(11.2f, health("Steve"), 1e-4, "only the tick before V");
        assertFalse(TorielState.isHealing(STEVE));
        // With the phone's screen open, V goes to the screen and the aura does not toggle.
        out = Game.run("give yourmod:phone", "use", "key V", "close", "give minecraft:dirt");
        assertFalse(out.contains("Heal aura"), "V typed into a screen: " + out);
    }

    @Test
    void torielAuraHurtsHighKrAndStopsWithoutStamina() {
        become("Toriel", "Asgore", 300);
        // KR 10 on Alex turns the aura's heal into 2 magic damage on him, while Steve still gains
        // 0.2.
        Stats.addKR(ALEX, 10);
        Stats.setStamina(STEVE, 300);
        Game.run("set health=10", "as Alex set health=10", "key V");
        assertEquals(8f, health("Alex"), 1e-4, "KR 10: 2 magic damage");
        assertEquals(10.2f, health("Steve"), 1e-4);

        // At zero stamina the tick's regen gives 1, less than the 2 the aura needs, so neither
        // health changes.
        Stats.setStamina(STEVE, 0);
        Game.run("tick");
        assertEquals(8f, health("Alex"), 1e-4, "1 stamina after regen cannot pay 2");
        assertEquals(10.2f, health("Steve"), 1e-4);
        // Undoes Alex's KR, turns the aura off and restores his health for later tests.
        Stats.addKR(ALEX, -10);
        Game.run("key V", "as Alex set health=20");
    }

    @Test
    void asgoreRFiresABurningGrid() {
        become("Asgore", "Toriel", 400);
        Stats.setStamina(STEVE, 700);
        // xp 135 gives LV 3: 25 balls in 5 x columns and 5 y rows, rounded to hundredths, each at
        // speed 1.4, burning 3 times 20 ticks less the one already passed, with asgoreDamage 5
        // times 3 minus 7, which is 8; the shot costs 20 stamina.
        String out = Game.run("set xp=135", "key R");
        List<Entity> balls = spawned(out, "minecraft:small_fireball");
        assertEquals(25, balls.size(), out);
        assertEquals(5, balls.stream().map(b -> Math.round(b.getX() * 100)).distinct().count(), "5 columns");
        assertEquals(5, balls.stream().map(b -> Math.round(b.getY() * 100)).distinct().count(), "5 rows");
        for (Entity b : balls) {
            assertEquals(1.4, b.getDeltaMovement().length(), 1e-6);
            assertEquals(3 * 20 - 1, b.getRemainingFireTicks(), "LV 3: 3 s, one tick gone");
            assertEquals(8f, b.getPersistentData().getFloat("asgoreDamage"), "5*3 - 7");
        }
        assertEquals(700 - 20 + 1, Stats.getStamina(STEVE));

        // At LV 0 the fire still lasts 20 ticks and the stored damage is 5 times 0 minus 7, which
        // is -7.
        out = Game.run("set xp=0", "look 0 0 -1", "tick", "key R");
        Entity low = spawned(out, "minecraft:small_fireball").get(0);
        assertEquals(20 - 1, low.getRemainingFireTicks(), "LV 0 still burns 1 s");
        assertEquals(-7f, low.getPersistentData().getFloat("asgoreDamage"));
    }

    @Test
    void asgorePacketsSpendNothingForAnotherRole() {
        // Steve is Toriel, so both Asgore packets must spawn nothing, leave the zombie beside him
        // at full health and cost no stamina.
        become("Toriel", "Asgore", 500);
        Stats.setStamina(STEVE, 300);
        Game.run("spawn zombie 501.5 64 0.5");
        ModNetwork.CHANNEL.sendToServer(new AsgoreFirePacket());
        ModNetwork.CHANNEL.sendToServer(new AsgoreShockwavePacket());
        String out = Game.run("tick", "status zombie");
        assertFalse(out.contains("[spawn]"), out);
        assertTrue(out.contains("health 20.0/20.0"), out);
        assertEquals(300, Stats.getStamina(STEVE));
    }

    @Test
    void asgoreVShockwavePushesBurnsAndHurts() {
        become("Asgore", "Toriel", 600);
        // Alex is moved 40 along z, out of the shockwave; the zombie stands 3 blocks along +x and
        // the cow 8 blocks along -z.
        Game.run("as Alex tp 600.5 64 40", "look 0 0 -1", "set xp=135");
        LivingEntity near = (LivingEntity) spawned(Game.run("spawn zombie 603.5 64 0.5"), "minecraft:zombie").get(0);
        LivingEntity far = (LivingEntity) spawned(Game.run("spawn cow 600.5 64 -7.5"), "minecraft:cow").get(0);
        Stats.setStamina(STEVE, 700);
        Game.run("key V");
        // At LV 3 the zombie takes 4 + 2 times 3 = 10 damage, is pushed 1.8 along x and 0.4 up and
        // burns 599 ticks; the cow stays outside the box; V costs 25.
        assertEquals(20f - (4 + 2 * 3), near.getHealth(), 1e-4, "4 + 2*LV");
        assertEquals(603.5 + 1.8, near.getX(), 1e-6, "pushed 1.8 away");
        assertEquals(64.4, near.getY(), 1e-6, "and 0.4 up");
        assertEquals(30 * 20 - 1, near.getRemainingFireTicks());
        assertEquals(20f, far.getHealth(), "outside the 12-wide box");
        assertEquals(700 - 25 + 1, Stats.getStamina(STEVE));

        Game.run("tick");
        // 24 stamina is one short of 25, so the zombie stays at 10.
        Stats.setStamina(STEVE, 24);
        Game.run("key V");
        assertEquals(10f, near.getHealth(), 1e-4, "24 stamina: nothing");
    }
}

/*
 * Tests the Mettaton role through console commands and direct access to MettatonEvents, whose
 * static box, ex and battery values hold the form that all tests share. It covers battery display,
 * drain and redstone charging, low-battery slowness and shutdown, sprint crashes, water, the
 * switch to EX after a hit from behind and back again, the R slap and kick, V trivia and its
 * answers, and the heart projectile. Steve becomes Mettaton once for the whole class. Before each
 * test he moves 20 blocks further along x, settles on the ground facing +z at health 30, and is
 * reset by form to box form at battery 100.
 */
package com.yourname.yourmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.yourmod.network.HeartProjectilePacket;
import com.yourname.yourmod.network.MettatonTriviaAnswerPacket;
import com.yourname.yourmod.network.MettatonTriviaPacket;
import com.yourname.yourmod.network.ModNetwork;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MettatonTest {
    private static int spot = 0;

    private static ServerPlayer player(String name) {
        return Game.CONSOLE.server().getPlayerList().getPlayerByName(name);
    }

    private static UUID steve() { return player("Steve").getUUID(); }

    /**
     * Sets the form flags directly, keeping box the opposite of ex, and then sets the battery.
     */
    private static void form(boolean ex, int battery) {
        MettatonEvents.box = !ex;
        MettatonEvents.ex = ex;
        MettatonEvents.setBattery(battery);
    }

    @BeforeAll
    static void mettaton() {
        // Alex gets a quiet role so the random Gaster roll never picks him; he waits far away.
        String out = Game.run("/Role Mettaton", "as Alex /Role Toriel", "as Alex tp 500 64 500", "tick", "status");
        // Box form has a maximum health of 30.
        assertTrue(out.contains("health 30.0/30.0"), out);
    }

    /** Each test gets a box-form Mettaton at full battery in a fresh spot, away from earlier mobs. */
    @BeforeEach
    void fresh() {
        spot += 20;
        String tp = "tp " + spot + ".5 64 0.5";
        // A kick's motion settles on the ground before the test starts.
        Game.run(tp, "look 0 0 1", "set sprint=false water=false ground=true", "tick 20", tp, "set health=30");
        form(false, 100);
    }

    @Test
    void batteryShowsDrainsAndKeepsFoodFull() {
        // Food 5 is back to 20 after one tick.
        String out = Game.run("set food=5", "tick", "status");
        assertTrue(out.contains("[actionbar Steve] §a[Battery: 100%]"), out);
        assertTrue(out.contains("health 30.0/30.0") && out.contains("food 20"), out);

        // Box form drains one point over 400 ticks.
        out = Game.run("tick 400");
        assertTrue(out.contains("[actionbar Steve] §e[Battery: 99%]"), out);
        assertEquals(99, MettatonEvents.getBattery());

        // EX drains faster: one point in 100 ticks, from 150 to 149.
        form(true, 150);
        out = Game.run("tick 100");
        assertEquals(149, MettatonEvents.getBattery());
        assertTrue(out.contains("§b[Battery: 149%]"), out);
    }

    @Test
    void redstoneChargesUpToTheFormMaximum() {
        form(false, 50);
        Game.run("set redstone=15", "tick 400");
        assertEquals(53, MettatonEvents.getBattery()); // four charges, one drain

        form(false, 100);
        String out = Game.run("tick 400", "set redstone=0");
        // Box form is capped at 100, so charging from full never shows 101%.
        assertFalse(out.contains("Battery: 101%"), out);
        assertTrue(MettatonEvents.getBattery() <= 100);
    }

    @Test
    void slownessGrowsAsTheBatteryFallsAndZeroShutsDown() {
        int[] levels = {80, 50, 20, 5};
        String[] expected = {"effects []", "slowness 0 (", "slowness 1 (", "slowness 2 ("};
        for (int i = 0; i < levels.length; i++) {
            form(false, levels[i]);
            String out = Game.run("tick", "status");
            assertTrue(out.contains(expected[i]), levels[i] + ": " + out);
        }
        // An empty battery shuts Mettaton down with the maximum effect amplifiers.
        form(false, 0);
        String out = Game.run("tick", "status");
        for (String e : new String[]{"blindness 255", "slowness 255", "mining_fatigue 255", "jump_boost 128"}) {
            assertTrue(out.contains(e), e + ": " + out);
        }
        assertTrue(out.contains("§4[Battery: 0%]"), out);
    }

    @Test
    void sprintingBoxCrashesIntoOneEntity() {
        // The zombie is 0.7 blocks ahead and the cow 0.6, both in the box's path, with a single
        // sprinting tick.
        String out = Game.run("spawn zombie " + spot + ".5 64 1.2", "spawn cow " + spot + ".5 64 1.1",
                "set sprint=true", "tick", "set sprint=false", "status zombie", "status cow");
        assertTrue(out.contains("[sound] yourmod:mettaton_crash PLAYERS"), out);
        // Exactly one of the two took 4 damage and was thrown 1.5 away and 0.4 up.
        assertEquals(1, count(out, "health 16.0/20.0"), out);
        assertEquals(1, count(out, "health 20.0/20.0"), out);
        assertTrue(out.contains("pos " + spot + ".50 64.40"), out);
    }

    @Test
    void noCrashWithoutSprintOrOutsideBoxForm() {
        // One tick without sprint, then a sprinting tick in EX form; neither may crash into the
        // zombie.
        String out = Game.run("spawn zombie " + spot + ".5 64 1.2", "tick", "status zombie");
        form(true, 150);
        out += Game.run("set sprint=true", "tick", "set sprint=false", "status zombie");
        assertFalse(out.contains("mettaton_crash"), out);
        assertFalse(out.contains("16.0/20.0"), out);
    }

    @Test
    void waterLiftsSlowsAndWarns() {
        String out = Game.run("set water=true", "tick", "set water=false", "status");
        assertTrue(out.contains("[actionbar Steve] §c⚠ SYSTEM WARNING: WATER DETECTED"), out);
        assertTrue(out.contains("motion 0.00 0.20 0.00") && out.contains("slowness 2 ("), out);
    }

    @Test
    void hitFromBehindTurnsExAndBatteryTenTurnsBack() {
        // With the zombie 2 blocks behind Steve, the hit is cancelled and switches him to EX at
        // battery 200. Health reads 30 even though it was set to 10, and the maximum reads 800 a
        // tick later.
        String out = Game.run("spawn zombie " + spot + ".5 64 -1.5", "set health=10", "hurt 2 zombie");
        assertTrue(out.contains("[hurt Steve] no damage, health 30.0"), out);
        assertTrue(MettatonEvents.ex && !MettatonEvents.box);
        assertEquals(200, MettatonEvents.getBattery());
        out = Game.run("tick", "status");
        assertTrue(out.contains("health 30.0/800.0") && out.contains("§3[Battery: 200%]"), out);

        // EX takes the hit from behind; at battery 10 it is a box again.
        out = Game.run("hurt 2 zombie");
        assertTrue(out.contains("took 2.0, health 28.0"), out);
        // At the EX rate, 11 drains to 10 in 100 ticks, which turns Mettaton back into a box.
        MettatonEvents.setBattery(11);
        Game.run("tick 100");
        assertEquals(10, MettatonEvents.getBattery());
        assertTrue(MettatonEvents.box && !MettatonEvents.ex);
        // The maximum is back to 30, while the 28 health is kept.
        assertTrue(Game.run("tick", "status").contains("health 28.0/30.0"));
    }

    @Test
    void boxTakesHitsFromTheFrontAndWithoutAttacker() {
        // With the zombie 2 blocks in front, its hit lands in full (30 to 28), and so does a hit
        // with no attacker (28 to 25).
        String out = Game.run("spawn zombie " + spot + ".5 64 2.5", "hurt 2 zombie", "hurt 3");
        assertTrue(out.contains("took 2.0, health 28.0") && out.contains("took 3.0, health 25.0"), out);
        assertTrue(MettatonEvents.box && !MettatonEvents.ex);
        assertEquals(100, MettatonEvents.getBattery());
    }

    @Test
    void rSlapsTheLookedAtEntityAndKicksInEx() {
        String out = Game.run("spawn cow " + spot + ".5 64 3", "look 0 -0.37 1", "key R", "status cow", "status");
        // 17 of 20 means the slap dealt 3.
        assertTrue(out.contains("health 17.0/20.0 pos " + spot + ".50 64.30 3.80"), out); // 0.8 away, 0.3 up
        assertFalse(out.contains("anvil"), out);

        form(true, 150);
        // In EX on the ground, R kicks: it plays the anvil sound and moves Steve himself 0.8 up
        // and 1.5 forward.
        out = Game.run("look 0 0 1", "tick", "key R", "status");
        assertTrue(out.contains("[sound] minecraft:block.anvil.land PLAYERS"), out);
        assertTrue(out.contains("motion 0.00 0.80 1.50"), out);
    }

    @Test
    void slapNeedsATargetInRangeAndKickNeedsGround() {
        form(true, 150);
        // The cow is 4.5 blocks ahead, out of slap range, and Steve is off the ground, so neither
        // the slap nor the kick happens.
        String out = Game.run("spawn cow " + spot + ".5 64 5", "look 0 -0.2 1", "set ground=false", "key R", "status cow");
        assertTrue(out.contains("health 20.0/20.0"), out);
        assertFalse(out.contains("anvil"), out);
    }

    @Test
    void vAsksNearbyPlayersATriviaQuestion() {
        UUID alex = player("Alex").getUUID();
        // PENDING is static, so it is cleared to drop questions left from earlier runs.
        MettatonTriviaPacket.PENDING.clear();
        Stats.setStamina(steve(), 800);
        String out = Game.run("as Alex tp " + (spot + 3) + ".5 64 0.5", "key V");
        assertTrue(out.contains("[chat Alex] [METTATON] ") && out.contains("[chat Alex]   1) "), out);
        assertFalse(out.contains("[chat Steve] [METTATON]"), out);
        assertTrue(MettatonTriviaPacket.PENDING.containsKey(alex));
        // 800 ends at 781; below, 10 stamina only grows to 11 when no one can be asked.
        assertEquals(781, Stats.getStamina(steve()));

        // Too far, or too little stamina: nobody is asked.
        MettatonTriviaPacket.PENDING.clear();
        out = Game.run("as Alex tp " + (spot + 12) + ".5 64 0.5", "key V");
        Stats.setStamina(steve(), 10);
        out += Game.run("as Alex tp " + (spot + 3) + ".5 64 0.5", "key V", "as Alex tp 500 64 500");
        assertFalse(out.contains("[METTATON]"), out);
        assertTrue(MettatonTriviaPacket.PENDING.isEmpty());
        assertEquals(11, Stats.getStamina(steve()));
    }

    @Test
    void triviaAnswerIsJudged() {
        // PENDING maps Steve to the correct answer, 2. The answer packet is handled as coming from
        // Steve.
        MettatonTriviaPacket.PENDING.put(steve(), 2);
        ModNetwork.CHANNEL.sendToServer(new MettatonTriviaAnswerPacket(2));
        String out = Game.run("status");
        assertTrue(out.contains("[chat Steve] [METTATON] CORRECT! HOW THRILLING!") && out.contains("health 30.0/30.0"), out);

        MettatonTriviaPacket.PENDING.put(steve(), 2);
        ModNetwork.CHANNEL.sendToServer(new MettatonTriviaAnswerPacket(3));
        out = Game.run("status");
        // A wrong answer costs 4 health: 30 to 26.
        assertTrue(out.contains("[chat Steve] [METTATON] WRONG! THE RIGHT ANSWER WAS 2.") && out.contains("health 26.0/30.0"), out);

        // The question was used up: another answer does nothing.
        ModNetwork.CHANNEL.sendToServer(new MettatonTriviaAnswerPacket(1));
        out = Game.run("status");
        assertFalse(out.contains("[METTATON]"), out);
        assertTrue(out.contains("health 26.0/30.0"), out);
    }

    @Test
    void heartFliesFromTheEyesAndHitsOnce() {
        Game.run("spawn zombie " + spot + ".5 64 6");
        // The expected spawn point is at Steve's eye height, with z 1.70.
        String eyes = String.format(" at %d.50 %.2f 1.70", spot, player("Steve").getEyePosition().y);
        ModNetwork.CHANNEL.sendToServer(new HeartProjectilePacket());
        String out = Game.run("tick 5", "status zombie", "entities");
        assertTrue(out.contains("[spawn] yourmod:mettaton_heart #") && out.contains(eyes), out);
        // The heart deals 5 damage, leaving 15 of 20.
        assertTrue(out.contains("health 15.0/20.0") && !out.contains("64.00 6.00"), out); // hurt and pushed
        assertFalse(out.contains("[entity] yourmod:mettaton_heart"), out);
    }

    @Test
    void heartEndsAfterHundredTicksAndNeedsTheRole() {
        // Facing straight up, the heart hits nothing and lives out its time: it is still there at
        // 100 ticks and gone at 101.
        Game.run("look 0 1 0");
        ModNetwork.CHANNEL.sendToServer(new HeartProjectilePacket());
        String out = Game.run("tick 100", "entities");
        assertTrue(out.contains("[entity] yourmod:mettaton_heart"), out);
        assertFalse(Game.run("tick", "entities").contains("mettaton_heart"));

        Game.run("/Role Remove");
        ModNetwork.CHANNEL.sendToServer(new HeartProjectilePacket());
        // Role removed, so the packet spawns nothing; Mettaton is restored in the same run for
        // later tests.
        out = Game.run("tick", "/Role Mettaton");
        assertFalse(out.contains("mettaton_heart"), out);
    }

    private static int count(String s, String part) {
        // Counts non-overlapping occurrences. A limit of -1 keeps trailing empty pieces, so a
        // match at the very end still counts: "ab ab" splits on "ab" into 3 pieces, giving 2.
        return s.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }
}

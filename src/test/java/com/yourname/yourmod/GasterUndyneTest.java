/*
 * Tests the Gaster and Undyne roles by sending command strings to Game.run and checking the text
 * it echoes back, along with server-side stats. For Gaster it covers the passives, void growth,
 * phasing, hit handling, and the wingding and beam attacks; for Undyne it covers her first-tick
 * buffs, the death roll and the spear keys. Most Gaster tests start from gaster(), which leaves
 * Steve alone in bright light at low health. STEVE and ALEX are read when the class initializes,
 * so both players must already be online by then.
 */
package com.yourname.yourmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.yourmod.entity.ModEntities;
import com.yourname.yourmod.entity.WingdingArrowEntity;
import com.yourname.yourmod.network.GasterBeamPacket;
import com.yourname.yourmod.network.ModNetwork;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Gaster and Undyne. Alex holds a harmless placeholder role (toriel, aura off). */
class GasterUndyneTest {
    /**
     * Looks the player up by name on each call instead of keeping the object, so a test always
     * gets the current ServerPlayer, including after a respawn.
     */
    private static ServerPlayer player(String name) { return Game.CONSOLE.server().getPlayerList().getPlayerByName(name); }
    /**
     * A UUID is safe to keep across respawns, because a respawned player keeps the same UUID.
     */
    private static final UUID STEVE = player("Steve").getUUID();
    private static final UUID ALEX = player("Alex").getUUID();

    /**
     * Returns the setup's console output so a test can check how /him replied. Alex ends up 200
     * blocks away on both axes, well beyond the 50-block range the void test depends on. Steve is
     * left at light 15 and health 1, not sneaking, before a single tick runs.
     */
    private static String gaster() {
        return Game.run("as Alex /Role Toriel", "/him", "tp 0.5 64 0.5", "as Alex tp 200 64 200", "set sneak=false light=15 health=1", "tick");
    }

    /**
     * Reads every "[spawn] <type> #<id>" line in out and resolves each id in the overworld. An id
     * that no longer exists puts null into the list.
     */
    private static List<Entity> spawned(String out, String type) {
        Matcher m = Pattern.compile("\\[spawn] " + type + " #(\\d+)").matcher(out);
        List<Entity> list = new java.util.ArrayList<>();
        while (m.find()) list.add(Game.CONSOLE.server().overworld().getEntity(Integer.parseInt(m.group(1))));
        return list;
    }

    /** Ticks to one before the next multiple of `every` that is not one of `not` (0: any). */
    private static void tickToJustBefore(int every, int not) {
        // Treats Steve's f_19797_ as the tick count. n is the distance to the next multiple of
        // every, and it is pushed on by every while that target is also a multiple of not. For
        // example, now 450 with every 200 and not 300 gives n 150; the target 600 divides by 300,
        // so n becomes 350. That runs 349 ticks, and the caller's next single tick lands on 800.
        // When n is 1, nothing runs.
        int now = player("Steve").f_19797_, n = every - now % every;
        while (not > 0 && (now + n) % not == 0) n += every;
        if (n > 1) Game.run("tick " + (n - 1));
    }

    @Test
    void gasterPassivesFromHim() {
        String out = gaster();
        // Either reply passes, so the test holds whether or not an earlier test already made Steve
        // Gaster.
        assertTrue(out.contains("§5[HIM ACTIVATED] Gaster mode forced") || out.contains("§7You are already Gaster."), out);
        // Health goes from 5 to 99 of 99 in one tick, so the passive both sets the maximum and
        // refills it within that tick.
        assertTrue(Game.run("set health=5", "tick", "status").contains("health 99.0/99.0"));
        String phased = Game.run("set sneak=true", "tick", "status");
        assertTrue(phased.contains("kb 1.0") && phased.contains("invisible nophysics"), phased);
        String solid = Game.run("set sneak=false", "tick", "status");
        assertTrue(solid.contains("kb 0.0") && !solid.contains("invisible") && !solid.contains("nophysics"), solid);

        // Void is zeroed first so that exactly one 100-tick period in the dark must leave it at 1.
        GasterStats.setVoid(STEVE, 0);
        String dark = Game.run("set light=3", "tick 100", "status");
        assertEquals(1, GasterStats.getVoid(STEVE), "+1 void every 100 ticks");
        assertTrue(dark.contains("night_vision 0 (") && dark.contains("saturation 0 (") && dark.contains("speed 0 ("), dark);
    }

    @Test
    void phasingCostsStaminaAndNeedsLowPhysicalityAndStaminaTrickles() {
        gaster();
        Stats.setPhysicality(STEVE, 10);
        assertFalse(Game.run("set sneak=true", "tick", "status").contains("invisible"));
        Stats.setPhysicality(STEVE, 0);

        // Stops one tick before a multiple of 200 that is not also a multiple of 300. That way the
        // next tick applies only the phasing cost, and the 300-tick trickle cannot cancel it out.
        tickToJustBefore(200, 300);
        Stats.setStamina(STEVE, 100);
        Game.run("tick");
        assertEquals(99, Stats.getStamina(STEVE), "phasing costs 1 stamina every 200 ticks");

        Game.run("set sneak=false");
        // Steve is no longer phasing, so only the 300-tick gain can apply, and no other period has
        // to be avoided.
        tickToJustBefore(300, 0);
        Stats.setStamina(STEVE, 100);
        Game.run("tick");
        assertEquals(101, Stats.getStamina(STEVE), "+1 stamina every 300 ticks");
    }

    @Test
    void voidGrowsOnlyAloneInTheDarkAndSpeaksAtEachTier() {
        gaster();
        GasterStats.setVoid(STEVE, 0);
        Game.run("tick 100");
        assertEquals(0, GasterStats.getVoid(STEVE), "bright light");
        // Alex is about 29.5 blocks from Steve, which is inside the 50-block range that stops
        // growth.
        Game.run("set light=3", "as Alex tp 30 64 0.5", "tick 100");
        assertEquals(0, GasterStats.getVoid(STEVE), "a player within 50 blocks");

        // Going from 9 to 10 reaches the first tier. Going from 99 to 100 below must print every
        // listed line in that one period.
        GasterStats.setVoid(STEVE, 9);
        String out = Game.run("as Alex tp 200 64 200", "tick 100");
        assertTrue(out.contains("[actionbar Steve] §7The darkness is growing"), out);
        assertTrue(out.contains("[actionbar Steve] §8[VOID] §7The darkness is growing..."), out);
        GasterStats.setVoid(STEVE, 99);
        out = Game.run("tick 100");
        for (String s : List.of("§7The shadows cutting deeper", "§5Darker yet darker", "§cHalfway through",
                "§4Time to show why this experiment is interesting", "§8[VOID] §4Time to show why this experiment is interesting.")) {
            assertTrue(out.contains("[actionbar Steve] " + s), s + "\n" + out);
        }
        // Light is set back to bright so that later tests in the same world do not start in the
        // dark.
        Game.run("set light=15");
    }

    @Test
    void gasterHitIsCancelledAboveTenStaminaElseHalvedAndStabilityRestored() {
        gaster();
        // At 11 stamina the hit is cancelled. At exactly 10 it is halved: 99 - 10 / 2 = 94.
        Stats.setStamina(STEVE, 11);
        assertTrue(Game.run("hurt 10").contains("no damage, health 99.0"));
        Stats.setStamina(STEVE, 10);
        assertTrue(Game.run("hurt 10").contains("health 94.0"));
        String out = Game.run("tick");
        assertTrue(out.contains("[actionbar Steve] §8[VOID] §7Stability restored."), out);
        // The stability tick that follows sets stamina to 666.
        assertEquals(666, Stats.getStamina(STEVE));
    }

    @Test
    void gasterVFiresWingdingsFromTwoHands() {
        gaster();
        // Spends a tick if the next one is a multiple of 300, the period of the +1 trickle, so
        // that gain cannot disturb the 100 - 5 = 95 check.
        if ((player("Steve").f_19797_ + 1) % 300 == 0) Game.run("tick");
        Stats.setStamina(STEVE, 100);
        // Steve faces +x with Alex about 5.5 blocks ahead, so the arrows can reach him.
        String out = Game.run("look 1 0 0", "as Alex tp 6 64 1.1", "key V");
        assertTrue(out.contains("[chat Steve] §8[WINGDINGS ACTIVATED]"), out);
        assertTrue(out.contains("[actionbar Steve] Wingdings fired"), out);
        assertEquals(2, spawned(out, "yourmod:gaster_hand").size(), out);
        List<Entity> arrows = spawned(out, "yourmod:wingding_arrow");
        assertEquals(16, arrows.size(), out);
        for (Entity a : arrows) {
            assertTrue(a.getName().getString().matches("§k[WDGASTR]"), a.getName().getString());
            assertEquals(1.8, a.getDeltaMovement().length(), 1e-6);
        }
        assertEquals(95, Stats.getStamina(STEVE));
        // Three ticks let the arrows hit Alex and poison him. He is then respawned to clear the
        // effect.
        assertTrue(Game.run("tick 3", "status Alex").contains("poison"));
        Game.run("respawn Alex");

        // 4 stamina is below the cost of 5, so V must print nothing and spawn nothing.
        Stats.setStamina(STEVE, 4);
        out = Game.run("key V");
        assertFalse(out.contains("WINGDINGS") || out.contains("[spawn]"), out);
    }

    @Test
    void wingdingHitOnAPlayerAddsSixPoisonsAndTurnsTheViewOver() {
        Game.run("as Alex /Role Toriel", "/Role Asgore", "tp 500.5 64 0.5", "as Alex tp 500.5 64 10", "look 0 0 1", "set health=20", "tick");
        ServerPlayer steve = player("Steve");
        float before = steve.getHealth();
        // This arrow is owned by Alex and placed 2 blocks in front of Steve, flying back toward
        // him at 1.8 a tick, so it reaches him within one tick.
        WingdingArrowEntity arrow = new WingdingArrowEntity(ModEntities.WINGDING_ARROW.get(), steve.level());
        arrow.setOwner(player("Alex"));
        arrow.setPos(500.5, 65, 2.5);
        arrow.setDeltaMovement(new Vec3(0, 0, -1.8));
        steve.level().addFreshEntity(arrow);
        String out = Game.run("tick", "status", "view");
        assertEquals(8f, before - steve.getHealth(), 1e-4, "an arrow's base 2, then 6 more\n" + out);
        assertTrue(out.contains("poison 0 ("), out);
        assertTrue(out.contains("[view] pitch 180.0 yaw 180.0"), out);
        // With no position set, the arrow starts at z 0. After one tick its z equals its speed,
        // which shows it moves a whole velocity step with no drag.
        steve.level().addFreshEntity(arrow = new WingdingArrowEntity(ModEntities.WINGDING_ARROW.get(), steve.level()));
        arrow.setDeltaMovement(new Vec3(0, 0, 1.8));
        Game.run("tick");
        assertEquals(1.8, arrow.getZ(), 1e-6, "one step a tick");
    }

    @Test
    void gasterBeamPacketIsGastersAlone() {
        gaster();
        Stats.setStamina(STEVE, 100);
        // Stamina is charged as soon as the packet is handled (100 to 90). The beam only shows up
        // in the next tick's spawn output.
        ModNetwork.CHANNEL.sendToServer(new GasterBeamPacket());
        assertEquals(90, Stats.getStamina(STEVE));
        assertEquals(1, spawned(Game.run("tick"), "yourmod:beam").size());

        // As Asgore, the same packet must spawn nothing.
        Game.run("/Role Asgore");
        Stats.setStamina(STEVE, 100);
        ModNetwork.CHANNEL.sendToServer(new GasterBeamPacket());
        assertFalse(Game.run("tick").contains("[spawn]"));
    }

    @Test
    void undyneFirstTickRegenAndHarderHits() {
        // Set before Alex becomes Undyne, so the first tick can be seen replacing it with 600.
        Stats.setStamina(ALEX, 100);
        String out = Game.run("/Role Asgore", "tp 1000.5 64 0.5", "as Alex /Role Undyne", "as Alex tp 1002.5 64 0.5", "set health=20", "tick", "status Alex");
        assertTrue(out.contains("health 1000.0/1000.0"), out);
        assertEquals(600, Stats.getStamina(ALEX));
        assertEquals(2f, Stats.getRegenMultiplier(ALEX));

        float before = player("Steve").getHealth();
        Game.run("hurt 10 Alex");
        // 10 damage becomes 11.5, which is Undyne's +15%: 10 × 1.15.
        assertEquals(11.5f, before - player("Steve").getHealth(), 1e-4);
        Game.run("as Alex /Role Toriel");
    }

    @Test
    void undyneDeathRollsToLiveOrToSpectate() {
        ServerPlayer steve = player("Steve");
        steve.getPersistentData().remove("undyne_initialized"); // a fresh Undyne: max health 1000 again
        Game.run("as Alex /Role Toriel", "/Role Undyne", "tp 1500.5 64 0.5", "tick");
        boolean died = false, revived = false;
        // The death roll is random. The loop hurts Steve for 5000 up to 200 times, until it has
        // seen both outcomes and undynedead has gone back to false.
        for (int i = 0; i < 200 && !(died && revived && !UndyneEvents.undynedead); i++) {
            String out = Game.run("hurt 5000", "tick");
            if (out.contains("[death] Steve")) {
                died = true;
                assertTrue(UndyneEvents.undynedead);
                assertEquals(GameType.SPECTATOR, steve.gameMode.getGameModeForPlayer(), out);
                Game.run("respawn");
            } else {
                revived = true;
                assertTrue(out.contains("[actionbar Steve] UNDYNE THE UNDYING AWAKENS!"), out);
                assertEquals(600f, steve.getHealth());
                assertFalse(UndyneEvents.undynedead);
            }
        }
        assertTrue(died && revived);
        // Undoes the spectator mode that a death left behind, for later tests.
        steve.setGameMode(GameType.SURVIVAL);
    }

    @Test
    void undyneKeysThrowStabAndPlay() {
        Game.run("as Alex /Role Toriel", "/Role Undyne", "tp 2000.5 64 0.5", "as Alex tp 2000.5 64 30", "look 1 0 0", "tick 20");
        Stats.setStamina(STEVE, 300);
        List<Entity> thrown = spawned(Game.run("key R"), "yourmod:spear");
        assertEquals(1, thrown.size());
        assertEquals(3.0, thrown.get(0).getDeltaMovement().length(), 1e-6);
        // 12 ticks after a throw, R is still cooling down; 32 ticks after it, R throws again.
        assertTrue(spawned(Game.run("tick 12", "key R"), "yourmod:spear").isEmpty(), "cooldown, two players online");
        assertEquals(1, spawned(Game.run("tick 20", "key R"), "yourmod:spear").size());

        Stats.setStamina(STEVE, 300);
        List<Entity> stabbed = spawned(Game.run("key V"), "yourmod:spear");
        assertEquals(1, stabbed.size());
        assertEquals(2.0, stabbed.get(0).getDeltaMovement().length(), 1e-6);
        // An upper bound rather than an exact value, which leaves room for a regen gain.
        assertTrue(Stats.getStamina(STEVE) <= 297, "5 paid on the client, +1 regen: " + Stats.getStamina(STEVE));
        Game.run("tick");
        Stats.setStamina(STEVE, 3);
        // 3 stamina is below V's cost of 5.
        assertTrue(spawned(Game.run("key V"), "yourmod:spear").isEmpty());

        // The spear hurts as Undyne's arrow, so her +15% applies to its base 5.
        Stats.setStamina(STEVE, 300);
        // The zombie stands 4 blocks ahead along +x, where Steve is looking.
        LivingEntity zombie = (LivingEntity) spawned(Game.run("spawn zombie 2004.5 64 0.5"), "minecraft:zombie").get(0);
        Game.run("tick", "key V", "tick 3");
        // 20 - 5 × 1.15 leaves 14.25 health.
        assertEquals(20 - 5 * 1.15f, zombie.getHealth(), 1e-4);
        zombie.discard();

        assertTrue(Game.run("key G").contains("[sound] yourmod:bonetrousle MASTER at 2000.50 64.00 0.50"));
    }
}

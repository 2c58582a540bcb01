/*
 * JUnit tests that drive a booted game through Game.run console lines, with Steve playing Frisk
 * and Alex as a role-less second player. Each test starts from the clean world that reset builds,
 * then presses keys, attacks or uses, advances ticks and checks health, status lines, printed
 * output and the maps in HealSystem and Stats.
 */
package com.yourname.yourmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.yourname.yourmod.network.ModNetwork;
import com.yourname.yourmod.network.PacketHealBeam;
import com.yourname.yourmod.network.PacketHealUber;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Frisk: menu, heal beam, uber, FIGHT/ACT/MERCY/ITEM, DT. */
class FriskTest {

    /**
     * Looked up again in every reset, after the role and position commands have run.
     */
    static UUID steve, alex;

    static ServerPlayer player(String name) {
        return Game.CONSOLE.server().getPlayerList().getPlayerByName(name);
    }

    /** The client keeps the menu and heal mode: press until they read as wanted. */
    static void menu(String name) {
        // The menu cycles through four entries, so at most four presses reach any of them; the
        // loop stops as soon as the printed line names the wanted entry.
        for (int i = 0; i < 4; i++) if (Game.run("key R").contains("Menu: " + name)) return;
        fail("menu never reached " + name);
    }

    static void healMode(boolean on) {
        // Heal mode has two states, so two presses are enough to land on the wanted one.
        for (int i = 0; i < 2; i++) if (Game.run("key LEFT_ALT+R").contains("HEAL MODE: " + (on ? "ON" : "OFF"))) return;
        fail("heal mode never " + on);
    }

    static String spawn(String line) {
        // Takes the first # followed by digits from the command's output, which later commands use
        // as the spawned entity's handle; the test fails if none is printed.
        Matcher m = Pattern.compile("#(\\d+)").matcher(Game.run(line));
        assertTrue(m.find());
        return "#" + m.group(1);
    }

    @BeforeEach
    void reset() {
        // Discards every entity that is not a player, so mobs from an earlier test cannot be hit
        // or pushed.
        for (Entity e : Game.CONSOLE.server().overworld().entities()) if (!(e instanceof Player)) e.discard();
        Game.noGasterPick();
        // Steve becomes Frisk at the origin facing +z, and Alex, without a role, stands two blocks
        // along x; both start at full health with no experience.
        Game.run("/Role Frisk", "as Alex /Role Remove", "tp 0.5 64 0.5", "look 0 0 1", "as Alex tp 2.5 64 0.5",
                "set health=20 xp=0", "as Alex set health=20 xp=0");
        healMode(false);
        steve = player("Steve").getUUID();
        alex = player("Alex").getUUID();
    }

    @Test
    void rCyclesTheMenuOnlyForFrisk() {
        menu("FIGHT");
        String out = Game.run("key R", "key R", "key R", "key R");
        // Starting from FIGHT, four presses go ACT, MERCY, ITEM and back to FIGHT.
        assertTrue(out.matches("(?s).*Menu: ACT.*Menu: MERCY.*Menu: ITEM.*Menu: FIGHT.*"), out);
        // Alt+R toggles heal mode and does not move the menu.
        out = Game.run("key LEFT_ALT+R", "key LEFT_ALT+R", "key R");
        // Two Alt+R presses return heal mode to where it was and leave the menu on FIGHT, so the
        // single R lands on ACT.
        assertFalse(out.contains("Menu: FIGHT"), out);
        assertTrue(out.contains("Menu: ACT"), out);
        Game.run("/Role Remove");
        out = Game.run("key R", "key LEFT_ALT+R");
        assertFalse(out.contains("Menu:") || out.contains("HEAL MODE"), out);
    }

    @Test
    void altRTogglesHealModeAndOffEndsTheBeam() {
        assertTrue(Game.run("key LEFT_ALT+R").contains("[actionbar Steve] HEAL MODE: ON"));
        Game.run("attack Alex");
        // With heal mode on, attacking Alex links the beam to him.
        assertEquals(alex, HealSystem.HEAL_TARGET.get(steve));
        // The asserts below check that within three ticks the link is gone on both sides and no
        // dust particle was drawn.
        String out = Game.run("key LEFT_ALT+R", "tick 3");
        assertTrue(out.contains("[actionbar Steve] HEAL MODE: OFF"), out);
        assertFalse(HealSystem.HEAL_TARGET.containsKey(steve));
        assertFalse(PacketHealBeam.CLIENT_HEAL_TARGET.containsKey(steve));
        assertFalse(out.contains("minecraft:dust"), out);
    }

    @Test
    void healBeamHealsAlexGivesDtAndDropsBeyondThirty() {
        healMode(true);
        Game.run("as Alex set health=14");
        Game.run("attack Alex");
        assertEquals(14.0f, player("Alex").getHealth()); // the attack itself was cancelled
        assertEquals(alex, HealSystem.HEAL_TARGET.get(steve));
        assertEquals(alex, PacketHealBeam.CLIENT_HEAL_TARGET.get(steve));

        double alexDt = Stats.getDT(alex), steveDt = Stats.getDT(steve);
        String out = Game.run("tick 4");
        // Alex goes from 14 to 16 over four ticks, half a point a tick.
        assertEquals(16.0f, player("Alex").getHealth());
        assertTrue(out.contains("[particles] minecraft:dust"), out);
        // Both have one player near; the heal link adds 0.05 a tick to Alex alone.
        assertEquals(0.2, (Stats.getDT(alex) - alexDt) - (Stats.getDT(steve) - steveDt), 1e-9);

        Game.run("tick 20");
        assertEquals(20.0f, player("Alex").getHealth()); // never above max

        // One tick at 40 blocks is enough to break the link, and coming back does not restore it,
        // so health stays at 10.
        Game.run("as Alex set health=10", "as Alex tp 40.5 64 0.5", "tick 1", "as Alex tp 2.5 64 0.5", "tick 5");
        assertFalse(HealSystem.HEAL_TARGET.containsKey(steve));
        assertFalse(PacketHealBeam.CLIENT_HEAL_TARGET.containsKey(steve), "the clients stop drawing it");
        assertEquals(10.0f, player("Alex").getHealth());

        // Too far to link, and a mob gets no link and no hit.
        Game.run("as Alex tp 40.5 64 0.5", "attack Alex");
        assertFalse(HealSystem.HEAL_TARGET.containsKey(steve));
        String zombie = spawn("spawn zombie");
        Game.run("attack " + zombie);
        assertFalse(HealSystem.HEAL_TARGET.containsKey(steve));
        // The zombie keeps full health because the attack on it is cancelled in heal mode too.
        assertTrue(Game.run("status " + zombie).contains("health 20.0/20.0"));
    }

    @Test
    void uberShieldsTheLinkedPlayerThenBoth() {
        healMode(true);
        Game.run("attack Alex");
        // Starting Alex at zero makes the stamina count checked after one tick depend only on this
        // uber.
        Stats.setStamina(alex, 0);
        String out = Game.run("use");
        assertTrue(out.contains("[actionbar Steve] UBER POPPED") && out.contains("[actionbar Steve] UBER READY"), out);
        assertTrue(Game.run("status Alex").contains("resistance 5 (160)"));
        // With a heal link in place, the uber goes to the linked player, Alex.
        assertEquals(alex, HealSystem.UBER_TARGET.get(steve));

        Game.run("tick 1");
        for (String p : new String[] {"Alex", "Steve"}) {
            String s = Game.run("status " + p);
            assertTrue(s.contains("regeneration") && s.contains("fire_resistance") && s.contains("resistance 4"), s);
        }
        assertEquals(6, Stats.getStamina(alex)); // 5 from the uber, 1 regen
        Game.run("use");
        // A second use one tick in leaves the counter at 159 (160 less one tick) instead of
        // resetting it.
        assertEquals(159, HealSystem.UBERHEAL_TICKS.get(steve), "not renewed while it runs");
        Game.run("tick 159");
        assertNull(HealSystem.UBERHEAL_TICKS.get(steve));

        // No link: the uber is your own.
        healMode(false);
        // Turning heal mode off and on drops the link to Alex, so the next use targets Steve
        // himself.
        healMode(true);
        Game.run("use");
        assertEquals(steve, HealSystem.UBER_TARGET.get(steve));
        assertTrue(Game.run("status").contains("resistance 5 (160)"));
        Game.run("tick 160", "/Role Remove");
        // Sent straight to the server after the role is removed, this packet must leave no uber
        // target for Steve.
        ModNetwork.CHANNEL.sendToServer(new PacketHealUber());
        assertNull(HealSystem.UBER_TARGET.get(steve), "Frisk's alone");
    }

    @Test
    void fightHitsTheLookedAtMobByLv() {
        menu("FIGHT");
        assertTrue(Game.run("give yourmod:phone", "use", "close", "give minecraft:dirt").contains("[screen] PhoneScreen"), "FIGHT leaves right clicks alone");
        // The near zombie under the crosshair is hit, not the one behind it.
        String zombie = spawn("spawn zombie 0.5 64 2.5"), behind = spawn("spawn zombie 0.5 64 6.5");
        // The attack names the zombie at z 6.5, but the server hits the nearest entity on the look
        // ray, the zombie at z 2.5, which drops from 20 to 16 by base damage 4.
        String out = Game.run("attack " + behind);
        assertTrue(out.contains("[sound] yourmod:undertale_slash PLAYERS"), out);
        assertTrue(out.contains("[particles] minecraft:sweep_attack x1"), out);
        assertTrue(Game.run("status " + zombie).contains("health 16.0/20.0"));
        assertTrue(Game.run("status " + behind).contains("health 20.0/20.0"));

        // Level 3, LV 1 (4 + 2), as the client's HUD shows it too.
        assertTrue(Game.run("set xp=30", "tick", "hud").contains("text \"Steve LV 1\""));
        Game.run("attack " + zombie);
        // At LV 1 the hit does 6, so 16 falls to 10.
        assertTrue(Game.run("status " + zombie).contains("health 10.0/20.0"));

        // Looking away hits nothing; another menu cancels the attack outright.
        Game.run("look 0 0 -1", "attack " + zombie, "look 0 0 1");
        assertTrue(Game.run("status " + zombie).contains("health 10.0/20.0"));
        menu("ACT");
        out = Game.run("attack " + zombie);
        assertFalse(out.contains("undertale_slash"), out);
        assertTrue(Game.run("status " + zombie).contains("health 10.0/20.0"));
    }

    @Test
    void actGivesDtAndDrainsExperience() {
        menu("ACT");
        Game.run("as Alex set xp=8");
        double alexDt = Stats.getDT(alex), steveDt = Stats.getDT(steve);
        Game.run("use");
        // Alex, two blocks away, drops from the 8 set above to 3; Alex gains 1 DT and Steve 0.5.
        assertEquals(3, player("Alex").f_36079_);
        assertEquals(1.0, Stats.getDT(alex) - alexDt, 1e-9);
        assertEquals(0.5, Stats.getDT(steve) - steveDt, 1e-9);

        // At 20 blocks Alex is out of ACT's reach, so the value stays 3 and Alex's DT does not
        // change.
        Game.run("as Alex tp 20.5 64 0.5");
        alexDt = Stats.getDT(alex);
        Game.run("use");
        assertEquals(3, player("Alex").f_36079_);
        assertEquals(alexDt, Stats.getDT(alex), 1e-9);

        // A right click in an open screen is the screen's.
        menu("FIGHT");
        Game.run("give yourmod:phone", "use");
        menu("ACT");
        String out = Game.run("use", "close", "give minecraft:dirt");
        assertTrue(out.contains("[screen] PhoneScreen"), "not cancelled: " + out);
    }

    @Test
    void mercyPushesMobsWithinTenAway() {
        menu("MERCY");
        String near = spawn("spawn zombie 0.5 64 3.5");
        String far = spawn("spawn zombie 0.5 64 20.5");
        Game.run("use");
        // The zombie 3 blocks ahead is pushed at 1.5 along +z, while the one 20 away and the
        // player Alex stay still.
        assertTrue(Game.run("status " + near).contains("motion 0.00 0.00 1.50"));
        assertTrue(Game.run("status " + far).contains("motion 0.00 0.00 0.00"));
        assertTrue(Game.run("status Alex").contains("motion 0.00 0.00 0.00"));
    }

    @Test
    void itemHealsYouFourAndNearPlayersTwo() {
        menu("ITEM");
        Game.run("set health=10", "as Alex set health=10", "use");
        // ITEM heals Steve by 4 (10 to 14) and Alex, 2 blocks away, by 2 (10 to 12).
        assertEquals(14.0f, player("Steve").getHealth());
        assertEquals(12.0f, player("Alex").getHealth());

        Game.run("as Alex tp 20.5 64 0.5", "use");
        assertEquals(18.0f, player("Steve").getHealth());
        assertEquals(12.0f, player("Alex").getHealth());
    }

    @Test
    void dtGrowsEveryTickMoreWithAlliesAndShowsOnTheHud() {
        Game.run("as Alex tp 50.5 64 0.5");
        double before = Stats.getDT(steve);
        Game.run("tick 10");
        double alone = Stats.getDT(steve) - before;
        assertEquals(0.125, alone, 1e-9); // 0.01 + 0.0025 a tick

        Game.run("as Alex tp 2.5 64 0.5");
        before = Stats.getDT(steve);
        Game.run("tick 10");
        assertTrue(Stats.getDT(steve) - before > alone);

        // Five players with roles near: a whole point a tick.
        String[] roles = {"Sans", "Papyrus", "Undyne", "Toriel", "Asgore"}; // each role is one player's
        // Each joins, takes a different role and stands one block apart along z at x 1.5, all
        // close to Steve.
        for (int i = 1; i <= 5; i++) Game.run("join P" + i, "as P" + i + " /Role " + roles[i - 1], "as P" + i + " tp 1.5 64 " + (i + 0.5));
        before = Stats.getDT(steve);
        Game.run("tick 1");
        assertTrue(Stats.getDT(steve) - before >= 1.0);
        for (int i = 1; i <= 5; i++) Game.run("leave P" + i);

        Game.run("tick 2"); // a stats sync
        String hud = Game.run("hud");
        // The HUD shows DT truncated to an integer over 100, so for example 12.7 reads as 12/100.
        assertTrue(hud.contains("text \"" + (int) Stats.getDT(steve) + "/100\""), hud);
    }
}

/*
 * Tests the /Role, /lb, /dp and /him commands and the role effects on the players Steve and Alex,
 * plus Bob, who joins briefly. The checks cover taken roles, the HUD bar, Sans phase stamina and
 * dialogue, the random Gaster pick, Monster Kid's regeneration and cancelled death, and stats
 * cleared on logout. Tests run by their @Order numbers, not by their place in the class, on one
 * shared game, and most call reset() before and after. The Disbelief test is ordered last.
 */
package com.yourname.yourmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.yourmod.bank.BankData;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** /Role, /lb, /dp, /him, the Gaster pick, Monster Kid, login and logout. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RoleTest {

    private static ServerPlayer player(String name) {
        return Game.CONSOLE.server().getPlayerList().getPlayerByName(name);
    }

    private static UUID id(String name) {
        return player(name).getUUID();
    }

    /** Both players start role-less (Remove also clears a Gaster). A Sans phase stays: /lb runs after /him. */
    private static void reset() {
        // Steve's line runs first and then Alex's, each removing only its own player's role.
        Game.run("/Role Remove", "as Alex /Role Remove");
    }

    @Test
    @Order(1)
    void roleCommandSetsEveryRoleRefusesATakenOneAndSyncsTheHud() {
        reset();
        String out = Game.run("/Role Sans", "as Alex /Role Sans");
        assertTrue(out.contains("[chat Steve] ✔ Role set to: SANS"), out);
        // A role held by another player is refused, and Alex stays "none".
        assertTrue(out.contains("[chat Alex] ❌ SANS is already taken by Steve"), out);
        assertEquals("none", Stats.getRole(id("Alex")));

        String hud = Game.run("hud");
        // While a role is set, the HUD draws a bar at 160 20 with a variable width, and it
        // disappears after Remove.
        assertTrue(hud.matches("(?s).*fill 160 20 \\d+ 32 #FF55AAFF.*"), hud);

        for (String role : new String[] {"Papyrus", "Undyne", "Frisk", "Toriel", "Asgore", "Mettaton"}) {
            out = Game.run("/Role " + role);
            assertTrue(out.contains("✔ Role set to: " + role.toUpperCase()), out);
        }
        // This name sets MONSTER_KID, which is stored as "monster_kid".
        out = Game.run("/Role VERYOPGUYDIDNTNERF");
        assertTrue(out.contains("✔ Role set to: MONSTER_KID"), out);
        assertEquals("monster_kid", Stats.getRole(id("Steve")));

        out = Game.run("/Role Remove", "hud");
        assertTrue(out.contains("[chat Steve] ❌ Role removed"), out);
        assertEquals("none", Stats.getRole(id("Steve")));
        assertFalse(out.contains("fill 160 20"), out);
    }

    @Test
    @Order(2)
    void ownRoleCanBePickedAgainAndARemovedRoleIsFree() {
        reset();
        // Choosing your own role again gives no "taken" message, and once it is removed, Alex can
        // take it.
        String out = Game.run("/Role Undyne", "/Role Undyne", "/Role Remove", "as Alex /Role Undyne");
        assertFalse(out.contains("already taken"), out);
        assertTrue(out.contains("[chat Alex] ✔ Role set to: UNDYNE"), out);
        assertEquals("undyne", Stats.getRole(id("Alex")));
        reset();
    }

    @Test
    @Order(5)
    void lastBreathPhasesAndThePhase2Dialogue() {
        reset();
        UUID steve = id("Steve");
        String denied = Game.run("as Alex /lb 1", "as Alex /dp 1");
        // The number of split parts minus one counts the refusals, so both level-two commands
        // report as unknown to Alex and change no state.
        assertEquals(2, denied.split("\\[chat Alex] Unknown or incomplete command").length - 1, denied);
        assertFalse(SansEvents.sansdead || DisbeliefPhaseManager.isDisbelief(), denied);
        String out = Game.run("/lb 1");
        assertTrue(out.contains("[chat Steve] LB TEST: Phase 1"), out);
        assertTrue(out.contains("[sound] yourmod:sansphase1 MASTER"), out);
        assertEquals("sans", Stats.getRole(steve));
        assertEquals(1, Stats.getSansPhase(steve));
        // Stamina is set per phase: 1000 in phase 1, 600 in phase 2 and Integer.MAX_VALUE in phase
        // 3.
        assertEquals(1000, Stats.getStamina(steve));

        out = Game.run("/lb 2");
        assertTrue(out.contains("[chat Steve] LB TEST: Phase 2"), out);
        assertTrue(out.contains("[sound] yourmod:sansphase2 MASTER"), out);
        assertEquals(600, Stats.getStamina(steve));

        // The phase 2 dialogue takes 139 ticks, and the music starts on the 140th.
        out = Game.run("tick 139");
        assertTrue(out.contains("[chat Steve] DEBUG: Dialogue Started"), out);
        assertTrue(out.contains("[actionbar Steve] §8Let's make this quick."), out);
        assertTrue(out.contains("[actionbar Steve] §8ready G"), out);
        assertFalse(out.contains("Dialogue Finished"), out);
        out = Game.run("tick 1");
        assertTrue(out.contains("[chat Steve] DEBUG: PLAYING PHASE 2 MUSIC"), out);
        assertTrue(out.contains("[sound] yourmod:sansphase2 MASTER"), out);
        // The dialogue runs once per start.
        assertFalse(Game.run("tick 20").contains("DEBUG"));

        out = Game.run("/lb 3");
        assertTrue(out.contains("[chat Steve] LB TEST: Phase 3"), out);
        assertTrue(out.contains("[sound] yourmod:sansphase3 MASTER"), out);
        assertEquals(Integer.MAX_VALUE, Stats.getStamina(steve));
        reset();
    }

    @Test
    @Order(3)
    void himNeedsLevel2AndMakesOneGaster() {
        reset();
        // /him is level two, so Alex gets "unknown" and no role.
        String out = Game.run("as Alex /him");
        assertTrue(out.contains("[chat Alex] Unknown or incomplete command"), out);
        assertEquals("none", Stats.getRole(id("Alex")));

        UUID steve = id("Steve");
        out = Game.run("/him");
        assertTrue(out.contains("[chat Steve] §5[HIM ACTIVATED] Gaster mode forced"), out);
        assertEquals("gaster", Stats.getRole(steve));
        // Gaster mode sets stamina to 666, and a second /him only reports that he is already
        // Gaster.
        assertEquals(666, Stats.getStamina(steve));

        out = Game.run("/him");
        assertTrue(out.contains("[chat Steve] §7You are already Gaster."), out);
        reset();
    }

    @Test
    @Order(4)
    void aRoleLessPlayerBecomesGasterInTimeAndHimIsThenTaken() {
        reset();
        // Steve holds Toriel, so only the role-less Alex can be picked. A chunk is kept only if it
        // holds the announcement, which keeps the failure message short.
        Game.run("/Role Toriel");
        StringBuilder out = new StringBuilder();
        // One roll in 200 each second, on either player: far more than enough ticks.
        for (int i = 0; i < 400 && !Stats.anyGasterExists(); i++) {
            String chunk = Game.run("tick 1000");
            if (chunk.contains("SPEAKS IN HANDS")) out.append(chunk);
        }
        assertTrue(out.toString().contains("[chat Alex] YOU ARE THE MAN WHO SPEAKS IN HANDS"), out.toString());
        assertEquals("gaster", Stats.getRole(id("Alex")));
        assertEquals("toriel", Stats.getRole(id("Steve")));

        String him = Game.run("/him");
        // Once a Gaster exists, /him is refused and Steve keeps Toriel.
        assertTrue(him.contains("[chat Steve] §cGaster is already taken."), him);
        assertEquals("toriel", Stats.getRole(id("Steve")));
        reset();
    }

    @Test
    @Order(6)
    void monsterKidRegainsHealthAndCannotDie() {
        reset();
        ServerPlayer alex = player("Alex");
        Game.run("as Alex /Role VERYOPGUYDIDNTNERF", "as Alex set health=10", "tick 20");
        // From 10 health, 20 ticks add exactly 1.
        assertEquals(11.0f, alex.getHealth(), "1 a second");

        String out = Game.run("as Alex hurt 1000");
        assertFalse(out.contains("[death] Alex"), out);
        // A killing hit to Monster Kid leaves full health and no death line.
        assertEquals(alex.getMaxHealth(), alex.getHealth());

        // Only Monster Kid's death is cancelled.
        out = Game.run("as Alex /Role Remove", "as Alex hurt 1000");
        assertTrue(out.contains("[death] Alex"), out);
        Game.run("respawn Alex");
        reset();
    }

    @Test
    @Order(7)
    void loginAddsABankEntryAndLogoutClearsTheStats() throws Exception {
        Game.run("join Bob");
        UUID bob = id("Bob");
        // The private static BALANCES map is read by reflection: joining adds an entry keyed by
        // the player's UUID.
        Field balances = BankData.class.getDeclaredField("BALANCES");
        balances.setAccessible(true);
        assertTrue(((Map<?, ?>) balances.get(null)).containsKey(bob));

        // Bob gets Sans phase 2 and non-default stats, so leaving must reset each one.
        Game.run("as Bob /Role Sans", "as Bob /lb 2", "tick 5");
        Stats.setStamina(bob, 100);
        Stats.setPhysicality(bob, 5);
        GasterStats.setVoid(bob, 7);
        Game.run("leave Bob");
        assertEquals("none", Stats.getRole(bob));
        assertEquals("none", StaminaHUD.CLIENT_ROLE.get(bob));
        // After leaving, stamina is 999, and physicality and void are 0.
        assertEquals(999, Stats.getStamina(bob));
        assertEquals(0, Stats.getPhysicality(bob));
        assertEquals(0, GasterStats.getVoid(bob));
        // Rejoining does not resume the phase 2 dialogue Bob left during.
        String out = Game.run("join Bob", "tick 60", "leave Bob");
        assertFalse(out.contains("Dialogue") || out.contains("Let's make this quick"), out);
    }

    /** Last: the fight keeps running on every later tick. */
    @Test
    @Order(8)
    void disbeliefPhasesWithTheirSoundsFreezeAndLines() {
        reset();
        // Alex far away, so his tick does not lift Steve's slowness (TickManager).
        String out = Game.run("as Alex tp 200 64 0", "/dp 1", "tick 1", "status");
        assertTrue(out.contains("[chat Steve] DP TEST: Phase 1"), out);
        assertTrue(out.contains("[sound] yourmod:disbelief_phase_1_intro MASTER"), out);
        // One tick into phase 1, slowness 255 has 459 ticks left.
        assertTrue(out.contains("slowness 255 (459)"), out);
        assertEquals("papyrus", Stats.getRole(id("Steve")));
        assertEquals(1, DisbeliefPhaseManager.getPhase());
        out = Game.run("tick 300");
        assertTrue(out.contains("[chat Steve] PAPYRUS: I'M SORRY HUMAN"), out);
        assertTrue(out.contains("[chat Steve] PAPYRUS: BUT I CAN BE STRONG FOR THEM...FOR EVERYONE"), out);

        out = Game.run("/dp 2", "tick 300");
        assertTrue(out.contains("[chat Steve] DP TEST: Phase 2"), out);
        assertTrue(out.contains("[sound] yourmod:disbelief_phase_2_intro MASTER"), out);
        assertTrue(out.contains("[chat Steve] PAPYRUS: THAT'S IT"), out);
        assertTrue(out.contains("[chat Steve] PAPYRUS: NNNNNYYYYYYYEEEEEEEEEHHHHHHHHHHHHH"), out);
        assertEquals(2, DisbeliefPhaseManager.getPhase());

        // 520 ticks reach the phase 3 first part and stage 1.
        out = Game.run("/dp 3", "tick 520");
        assertTrue(out.contains("[chat Steve] DP TEST: Phase 3"), out);
        assertTrue(out.contains("[sound] yourmod:disbelief_phase_3_intro MASTER"), out);
        assertTrue(out.contains("[sound] yourmod:disbelief_phase_3_first_part MASTER"), out);
        assertEquals(1, DisbeliefPhaseManager.getP3Stage());

        out = Game.run("/dp 4", "tick 1", "status", "tick 600");
        assertTrue(out.contains("[chat Steve] DP TEST: Phase 4"), out);
        assertTrue(out.contains("[sound] yourmod:disbelief_phase_4 MASTER"), out);
        // One tick into phase 4, slowness 255 has 539 ticks left.
        assertTrue(out.contains("slowness 255 (539)"), out);
        assertTrue(out.contains("[chat Steve] PAPYRUS: I FAILED"), out);
        assertTrue(out.contains("[chat Steve] PAPYRUS: SANS *SNIFF* I MISS YOU"), out);
        assertEquals(4, DisbeliefPhaseManager.getPhase());
    }
}

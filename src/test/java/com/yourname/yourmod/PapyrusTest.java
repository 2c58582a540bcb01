/*
 * Plays Papyrus and the Disbelief boss fight in one shared game, checking the canon stats, key
 * moves, bone projectiles, phase changes and their timed sounds and chat lines. The tests carry
 * state forward, such as Steve's role, position, stamina and the current phase, so each one relies
 * on the ones ordered before it. Helpers write and remove a temporary common config file, pull a
 * captured value out of a transcript and count matching transcript lines. Stats and
 * DisbeliefPhaseManager are read or set directly to reach a state quickly, while Game.run supplies
 * ticks, keys and commands.
 */
package com.yourname.yourmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.yourmod.entity.BoneProjectileEntity;
import com.yourname.yourmod.entity.BoneType;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Papyrus and the Disbelief boss; the tests share one game, so they run in order. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PapyrusTest {
    /**
     * The path is relative to the working directory. deleteConfig also removes its directory when
     * this file was the only entry.
     */
    private static final Path CONFIG = Path.of("config", "yourmod-common.toml");
    /**
     * Every bone spawn prints a line with this prefix. Split on spaces, word 2 is "#<entity id>"
     * and words 4 to 6 are the spawn coordinates.
     */
    private static final String BONE = "[spawn] yourmod:bone_projectile";
    private static ServerPlayer steve;
    /**
     * The id keys every Stats call in these tests.
     */
    private static UUID id;

    /** The game boots with fall-up off in the config file (at odds of 1 in 1). */
    @BeforeAll
    static void boot() throws Exception {
        writeConfig(false);
        // finally removes the file even if the lookup throws.
        try {
            steve = Game.CONSOLE.server().getPlayerList().getPlayerByName("Steve");
            id = steve.m_20148_();
        } finally {
            deleteConfig();
        }
    }

    private static void writeConfig(boolean fallUp) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        // levitationSeconds 3 and levitationAmplifier 2 are what configFileDrivesFallUp checks:
        // level 2 levitation with at most 60 ticks left, at 20 ticks a second.
        Files.writeString(CONFIG, "enablePapyrusFallUp = " + fallUp
                + "\nfallUpChance = 1\nlevitationSeconds = 3\nlevitationAmplifier = 2\n");
    }

    private static void deleteConfig() throws Exception {
        Files.deleteIfExists(CONFIG);
        // try-with-resources closes the listing. The directory is removed only when nothing else
        // is in it.
        try (var rest = Files.list(CONFIG.getParent())) {
            if (rest.findAny().isEmpty()) Files.delete(CONFIG.getParent());
        }
    }

    private static String find(String out, String pattern) {
        // Returns capture group 1 of the first match, so the pattern must hold exactly one group.
        // For example, out "levitation 2 (57)" with pattern "levitation 2 \\((\\d+)\\)" gives
        // "57". With no match, replaceAll returns the whole transcript, and the caller's number
        // parse then fails.
        return out.replaceAll("(?s).*?" + pattern + ".*", "$1");
    }

    private static long count(String out, String text) {
        // Counts lines that contain the text, not separate occurrences, so a line holding it twice
        // counts once.
        return out.lines().filter(l -> l.contains(text)).count();
    }

    @Test @Order(1)
    void firstTickMakesSteveTheCanonPapyrus() {
        // xp and stamina are first set away from the canon values, so the first Papyrus tick has
        // to restore each one.
        Game.run("/Role Papyrus", "set xp=50");
        Stats.setStamina(id, 10);
        steve.m_20301_(10);
        String out = Game.run("tick", "status");
        assertTrue(out.contains("health 680.0/680.0") && out.contains("xp 0 (0)") && out.contains("air 300"), out);
        assertEquals(400, Stats.getStamina(id));
        // xp raised again after the first tick is still reset, so the reset happens on later ticks
        // and not only once.
        assertTrue(Game.run("set xp=50", "tick", "status").contains("xp 0 (0)"));
    }

    @Test @Order(2)
    void configFileDrivesFallUp() throws Exception {
        assertFalse(Game.run("tick 200", "status").contains("levitation"), "fall-up is off in the file");
        try {
            writeConfig(true);
            // Registering the spec again makes the new file contents take effect in the running
            // game.
            ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, PapyrusConfig.COMMON_SPEC);
            String out = Game.run("tick 20", "status");
            int left = Integer.parseInt(find(out, "levitation 2 \\((\\d+)\\)"));
            // Three seconds is 60 ticks, so a level 2 effect with 41 to 60 ticks left shows it was
            // applied within the last 20 ticks.
            assertTrue(left > 40 && left <= 60, out);
        } finally {
            writeConfig(false);
            // The off setting is re-registered before deleteConfig, so later tests keep fall-up
            // off.
            ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, PapyrusConfig.COMMON_SPEC);
            deleteConfig();
        }
        // 80 ticks is more than the 60 that any levitation lasts, so it has worn off before the
        // hover test.
        Game.run("tick 80");
    }

    @Test @Order(3)
    void hoverCostsStaminaAndCapsTheFall() {
        Game.run("look 1 0 0", "set sneak=false ground=false", "tick 10");
        Stats.reset(id);
        // With zero stamina, sneaking in the air gives no hover, and f_82480_ of the motion falls
        // below -0.15.
        Stats.setStamina(id, 0);
        Game.run("set sneak=true", "tick");
        assertTrue(steve.m_20184_().f_82480_ < -0.15, "no stamina, no hover");
        // With 100 stamina, one sneaking tick sets the two checked motion components to exactly
        // 0.15 and -0.15.
        Stats.setStamina(id, 100);
        Game.run("tick");
        Vec3 motion = steve.m_20184_();
        assertTrue(Math.abs(motion.f_82479_ - 0.15) < 1e-9 && Math.abs(motion.f_82480_ + 0.15) < 1e-9, "" + motion);
        Game.run("tick 9");
        assertTrue(Stats.getStamina(id) <= 101, "1 a tick against a regen of 1");
        // Sneak goes off and ground on, so the next test starts standing.
        Game.run("set sneak=false ground=true", "tick");
    }

    @Test @Order(4)
    void clientKeysOutsideDisbelief() {
        Game.run("set ground=false", "key SPACE");
        // SPACE while off the ground sets f_82480_ to exactly 0.45.
        assertEquals(0.45, steve.m_20184_().f_82480_, 1e-9);
        Game.run("set ground=true", "tick 5");

        // Using cobblestone feeds Steve (hunger 6, saturation 4) with its own action-bar line, and
        // dirt does not.
        String rock = Game.run("give minecraft:cobblestone", "key USE", "status");
        assertTrue(rock.contains("[actionbar Steve] YUM YUM...MY ROCK"), rock);
        assertTrue(rock.contains("hunger 6 (") && rock.contains("saturation 4 ("), rock);
        assertFalse(Game.run("give minecraft:dirt", "key USE").contains("MY ROCK"));

        assertTrue(Game.run("key G").contains("[sound] yourmod:bonetrousle MASTER"));
        // R fires exactly one bone together with its shot sound, while H spawns no blaster outside
        // the fight.
        String bone = Game.run("key R", "tick");
        assertEquals(1, count(bone, BONE), bone);
        assertTrue(bone.contains("[sound] yourmod:boneshot"), bone);
        assertFalse(Game.run("key H", "tick").contains("gaster_blaster"), "no blaster outside disbelief");
    }

    @Test @Order(5)
    void boneRainFallsOnTheSquareAndSparesTheWeak() {
        // Steve is moved to a block centre so the 30-block bounds of the rain are measured from a
        // known spot.
        Game.run("tp 0.5 64 0.5", "tick");
        Stats.setStamina(id, 10);
        // 10 stamina is below the 20 the move needs, so no spawn line of any kind appears.
        assertEquals(0, count(Game.run("key V", "tick"), "[spawn]"), "20 stamina or nothing");
        Stats.setStamina(id, 400);
        // V spawns all 50 bones at once, with no tick needed.
        String rain = Game.run("key V");
        assertEquals(50, count(rain, BONE), rain);
        // 400 minus the cost of 20 is 380, and the bound leaves room for one stamina regained.
        assertTrue(Stats.getStamina(id) <= 381, "costs 20");
        List<BoneProjectileEntity> bones = new ArrayList<>();
        for (String[] w : rain.lines().filter(l -> l.startsWith(BONE)).map(l -> l.split(" ")).toList()) {
            // Each height word minus m_20186_ must lie in 20 to under 30. The other two
            // coordinates must lie within 30 of m_20185_ and m_20189_.
            double up = Double.parseDouble(w[5]) - steve.m_20186_();
            assertTrue(up >= 20 && up < 30, "20-30 above: " + up);
            assertTrue(Math.abs(Double.parseDouble(w[4]) - steve.m_20185_()) <= 30
                    && Math.abs(Double.parseDouble(w[6]) - steve.m_20189_()) <= 30, "60x60 square");
            // substring(1) drops the '#' before the entity id is parsed.
            bones.add((BoneProjectileEntity) Game.CONSOLE.server().overworld().getEntity(Integer.parseInt(w[2].substring(1))));
        }
        // two NORMAL bones whose columns no other bone comes near
        List<BoneProjectileEntity> lone = bones.stream().filter(b -> b.getBoneType() == BoneType.NORMAL
                && bones.stream().noneMatch(o -> o != b && Math.hypot(o.m_20185_() - b.m_20185_(), o.m_20189_() - b.m_20189_()) < 2))
                .toList();
        // The random rain has to produce at least two such lone NORMAL bones for get(1) to
        // succeed.
        BoneProjectileEntity a = lone.get(0), b = lone.get(1);
        // the zombie stands where one of the bone's 2.5-block steps ends inside it
        double zombieY = b.m_20186_() - 2.5 * Math.round((b.m_20186_() - 65) / 2.5) - 1;
        // Alex stands under bone a with 3 health, while the zombie stands in bone b's column.
        String zombie = find(Game.run("as Alex tp " + a.m_20185_() + " 64 " + a.m_20189_(), "as Alex set health=3",
                "spawn zombie " + b.m_20185_() + " " + zombieY + " " + b.m_20189_()), "minecraft:zombie (#\\d+)");
        assertFalse(Game.run("tick 15").contains("[death] Alex"), "at 3 health or less: spared");
        String hit = Game.run("status " + zombie);
        // A zombie starts at 20 health, so at most 12 left means a hit of at least 8.
        assertTrue(Float.parseFloat(find(hit, "health ([\\d.]+)/")) <= 12, "8 damage: " + hit);
        // Alex is restored and moved near Steve for the next tests.
        Game.run("as Alex set health=20", "as Alex tp 2.5 64 0.5");
    }

    @Test @Order(6)
    void disbeliefStartsOnceSansAndUndyneHaveDied() {
        Game.run("as Alex /Role Sans", "tick");
        String out = "";
        // Up to 40 hits are tried until the death line appears.
        for (int i = 0; i < 40 && !out.contains("[death] Alex"); i++) out = Game.run("as Alex hurt 1000");
        Game.run("tick");
        assertEquals(0, DisbeliefPhaseManager.getPhase(), "sans alone is not enough");
        Game.run("respawn Alex", "as Alex /Role Undyne", "tick");
        out = "";
        // Undyne needs the larger hits, again with up to 40 tries.
        for (int i = 0; i < 40 && !out.contains("[death] Alex"); i++) out = Game.run("as Alex hurt 5000");
        out = Game.run("tick");
        // The first tick after both deaths starts phase 1 with its intro sound.
        assertTrue(out.contains("[sound] yourmod:disbelief_phase_1_intro"), out);
        Game.run("respawn Alex", "as Alex /Role Remove", "as Alex tp 2.5 64 0.5");
    }

    @Test @Order(7)
    void phaseOneBlocksSeventyHits() {
        Game.run("/dp 1");
        // Phase 1 shows a block counter that starts at 70.
        assertTrue(Game.run("tick").contains("[actionbar Steve] §8[Blocks: §f70§8]"));
        String hit = Game.run("hurt 5");
        // A hit of 5 still counts as one block and deals no damage.
        assertTrue(hit.contains("[actionbar Steve] §8BLOCK!") && hit.contains("no damage"), hit);
        // The hit of 5 plus 58 hits of 1 use 59 blocks and leave 11. The next hit leaves 10 and
        // plays the phase 1 end sound.
        for (int i = 0; i < 58; i++) Game.run("hurt 1");
        assertFalse(Game.run("tick").contains("disbelief_phase_1_end"), "11 blocks left");
        Game.run("hurt 1");
        assertTrue(Game.run("tick").contains("[sound] yourmod:disbelief_phase_1_end"));
        for (int i = 0; i < 10; i++) Game.run("hurt 1");
        // Ten more hits use up the counter.
        assertEquals(0, Stats.getPapyrusBlocks(id));
        // With no blocks left, the next hit starts phase 2 and sets health back to 680 from the
        // 100 set just before.
        String next = Game.run("set health=100", "hurt 1", "status");
        assertTrue(next.contains("[sound] yourmod:disbelief_phase_2_intro") && next.contains("health 680.0/680.0"), next);
        assertEquals(2, DisbeliefPhaseManager.getPhase());
    }

    @Test @Order(8)
    void phaseTwoEndsAtThreeQuartersHealth() {
        Game.run("/dp 2");
        // "THAT'S IT" comes on the 20th tick of phase 2, not on the 19th.
        assertFalse(Game.run("tick 19").contains("THAT'S IT"));
        assertTrue(Game.run("tick").contains("[chat Steve] PAPYRUS: THAT'S IT"));
        // From 680, 169 damage leaves 511, still above three quarters (510). The 2 in the next
        // line take it to 509 and end the phase.
        Game.run("tick 20", "hurt 169", "tick");
        String end = Game.run("hurt 2", "tick");
        assertTrue(end.contains("[sound] yourmod:disbelief_phase_2_end"), end);
        // After the end, "I CAN'T DO IT" comes on tick 478. The reunion line and the phase 3 intro
        // come 260 ticks later.
        String wait = Game.run("tick 477");
        assertFalse(wait.contains("PAPYRUS:"), "the opening speech does not come back: " + wait);
        assertTrue(Game.run("tick").contains("[chat Steve] PAPYRUS: I CAN'T DO IT"));
        String speech = Game.run("tick 259");
        assertTrue(speech.contains("PAPYRUS: HUMAN GIVE UP...FOR I HAVE MY BROTHER WITH ME"), speech);
        assertFalse(speech.contains("disbelief_phase_3_intro"));
        String last = Game.run("tick");
        assertTrue(last.contains("PAPYRUS: IT'S TIME FOR A FAMILY REUNION!") && last.contains("[sound] yourmod:disbelief_phase_3_intro"), last);
        assertEquals(3, DisbeliefPhaseManager.getPhase());
    }

    @Test @Order(9)
    void phaseThreeStagesThenPhaseFourLines() {
        // Stage 0 lasts 499 ticks, and the 500th tick plays the first part and moves to stage 1.
        Game.run("/dp 3", "tick 499");
        assertEquals(0, DisbeliefPhaseManager.getP3Stage());
        assertTrue(Game.run("tick").contains("[sound] yourmod:disbelief_phase_3_first_part"));
        assertEquals(1, DisbeliefPhaseManager.getP3Stage());
        // Stage 2 starts 9600 ticks after stage 1, and stage 3 starts 1400 ticks after that.
        Game.run("tick 9600");
        assertEquals(2, DisbeliefPhaseManager.getP3Stage());
        Game.run("tick 1400");
        assertEquals(3, DisbeliefPhaseManager.getP3Stage());
        String spear = Game.run("key V", "tick");
        assertTrue(spear.contains("[spawn] yourmod:spear"), "V at stage 3 is a spear");
        Game.run("tick 4798");
        assertEquals(4, DisbeliefPhaseManager.getP3Stage());
        assertFalse(Game.run("tick 199").contains("disbelief_phase_4"));
        assertTrue(Game.run("tick").contains("[sound] yourmod:disbelief_phase_4"));
        assertEquals(4, DisbeliefPhaseManager.getPhase());
        String lines = Game.run("tick 20", "tick 20");
        assertTrue(lines.contains("[chat Steve] PAPYRUS: I FAILED"), lines);
        assertTrue(lines.contains("[chat Steve] PAPYRUS: YOU WE'RE RIGHT SANS"), lines);
    }

    @Test @Order(10)
    void keysInDisbelief() {
        // In phase 1, R spawns nothing, V sets f_82479_ to 1.8 while facing 1 0 0, and H spawns a
        // blaster.
        Game.run("look 1 0 0", "/dp 1", "tick");
        assertEquals(0, count(Game.run("key R", "tick"), "[spawn]"), "R does nothing in phase 1");
        Game.run("key V");
        assertEquals(1.8, steve.m_20184_().f_82479_, 1e-9);
        assertTrue(Game.run("key H").contains("[spawn] yourmod:gaster_blaster"));

        // In phase 2, R gives the same 1.8 dash.
        Game.run("tp 0.5 64 0.5", "/dp 2", "tick", "key R");
        assertEquals(1.8, steve.m_20184_().f_82479_, 1e-9);
        // The zombie stands 2.5 blocks along the facing direction, and V pushes its first motion
        // value above 0.5.
        String zombie = find(Game.run("tick 20", "tp 0.5 64 0.5", "spawn zombie 3 64 0.5"), "minecraft:zombie (#\\d+)");
        String knock = Game.run("key V", "status " + zombie);
        assertTrue(Double.parseDouble(find(knock, "motion ([-\\d.]+) ")) > 0.5, "pushed away: " + knock);

        Game.run("/dp 3", "tick");
        // In phase 3, R rains 50 bones and V fires one.
        assertEquals(50, count(Game.run("key R"), BONE));
        assertEquals(1, count(Game.run("key V"), BONE));

        Game.run("/dp 4", "tick");
        // In phase 4, R and V each give one of the moves (0, 1 or 50 bones), and the two counts
        // must differ.
        long r = count(Game.run("key R", "tick"), BONE), v = count(Game.run("key V", "tick"), BONE);
        assertTrue(List.of(0L, 1L, 50L).containsAll(List.of(r, v)), r + " " + v);
        assertNotEquals(r, v, "two different moves");
    }

    @Test @Order(11)
    void onlyADeathInPhaseFourEndsDisbelief() {
        Game.run("/dp 2", "tick");
        // A death in phase 2 leaves the phase as it was.
        assertTrue(Game.run("hurt 100000").contains("[death] Steve"));
        assertEquals(2, DisbeliefPhaseManager.getPhase());
        Game.run("respawn", "/dp 4", "tick");
        assertTrue(Game.run("hurt 100000").contains("[death] Steve"));
        // A death in phase 4 ends the fight and clears both death flags, so after 5 more ticks it
        // has not started again.
        assertEquals(0, DisbeliefPhaseManager.getPhase());
        assertFalse(SansEvents.sansdead || UndyneEvents.undynedead);
        Game.run("respawn", "tick 5");
        assertFalse(DisbeliefPhaseManager.isDisbelief(), "not restarted");
    }

    @Test @Order(12)
    void phaseThreeTalkPlaysInItsOwnStageAndEachStageMusicStartsOnce() {
        // Alex takes Sans and Bob joins as Undyne, so the stage talk has both characters online.
        Game.run("as Alex /Role Sans", "join Bob", "as Bob /Role Undyne", "/dp 3");
        try {
            // The first 500 ticks play the stage 0 talk, with the "Within the Depths" line exactly
            // once.
            String stage0 = Game.run("tick 500");
            assertEquals(1, count(stage0, "[chat Steve] GAME: Within the Depths"), stage0);
            assertTrue(stage0.contains("[chat Steve] PAPYRUS: SANS?!") && stage0.contains("[chat Steve] sans: that's my bro"), stage0);
            String stage1 = Game.run("tick 9600");
            assertEquals(2, DisbeliefPhaseManager.getP3Stage());
            assertEquals(1, count(stage1, "[sound] yourmod:disbelief_phase_3_second_part"), stage1);
            assertFalse(stage1.contains("GAME:"), stage1);
            String stage2 = Game.run("tick 1400");
            assertEquals(3, DisbeliefPhaseManager.getP3Stage());
            assertTrue(stage2.contains("[chat Steve] PAPYRUS: THIS IS JUST PONG") && stage2.contains("[chat Steve] sans: ok"), stage2);
            assertFalse(stage2.contains("second_part") || stage2.contains("UNDYNE HOW"), stage2);
            assertEquals(1, count(stage2, "[sound] yourmod:disbelief_phase_3_third_part"), stage2);
            String stage3 = Game.run("tick 300");
            assertTrue(stage3.contains("[chat Steve] PAPYRUS: UNDYNE HOW ARE YOU?!?!") && stage3.contains("[chat Steve] Undyne: i don't know"), stage3);
            assertFalse(stage3.contains("third_part") || stage3.contains("PONG"), stage3);
            // Both fighters report SURVIVAL mode in stage 3.
            String modes = Game.run("as Alex status", "as Bob status");
            assertEquals(2, count(modes, "mode SURVIVAL"), "sans and undyne fight in stage 3: " + modes);
        } finally {
            // finally removes Bob and Alex's role and goes to phase 4, which the next test
            // expects.
            Game.run("leave Bob", "as Alex /Role Remove", "/dp 4");
        }
    }

    @Test @Order(13)
    void phaseFourTimerCountsOnSoTheMovesReroll() {
        Game.run("/dp 4", "tick 2000");
        // phase4timer equals the ticks run, so it keeps counting instead of wrapping.
        assertEquals(2000, DisbeliefPhaseManager.phase4timer);
    }
}

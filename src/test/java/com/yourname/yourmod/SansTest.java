/*
 * Drives a scripted game session through Game.run commands to check the Sans role: its keys,
 * bones, blaster, beam, passive dodges, KR decay, freeze mode and last-breath phases. A static
 * block boots the game and registers one instance on the Forge event bus, so each LivingHurtEvent
 * appends a line to the shared HITS list that tests match against. Each test starts from the state
 * sans() sets, and clear() afterwards discards what the test spawned and resets the Sans phase.
 * Entities are found by parsing the "[spawn] type #id" lines in command output.
 */
package com.yourname.yourmod;

import static org.junit.jupiter.api.Assertions.*;

import com.yourname.yourmod.entity.BoneProjectileEntity;
import com.yourname.yourmod.entity.BoneType;
import com.yourname.yourmod.entity.ModEntities;
import com.yourname.yourmod.network.BeamPacket;
import com.yourname.yourmod.network.KR;
import com.yourname.yourmod.network.ModNetwork;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SansTest {
    /** "id source amount" of every hurt. */
    static final List<String> HITS = new ArrayList<>();
    /**
     * Entities this test spawned, discarded after it; JUnit builds a new instance per test, so the
     * list starts empty each time.
     */
    final List<Entity> spawned = new ArrayList<>();

    static {
        // Runs the game first, since every helper below reaches its server; registering in the
        // static block gives one listener for all tests, so each hurt is recorded once rather than
        // once per test instance.
        Game.run();
        MinecraftForge.EVENT_BUS.register(new SansTest());
    }

    @SubscribeEvent
    public void hit(LivingHurtEvent e) {
        // Entity id, damage source msg id and amount joined by spaces, e.g. "42 magic 8.0", the
        // same form the HITS.contains checks build.
        HITS.add(e.getEntity().getId() + " " + e.getSource().getMsgId() + " " + e.getAmount());
    }

    static ServerPlayer sp(String name) { return Game.CONSOLE.server().getPlayerList().getPlayerByName(name); }
    static UUID id() { return sp("Steve").getUUID(); }
    static ServerLevel level() { return Game.CONSOLE.server().overworld(); }

    /**
     * Takes the first "[spawn] <type> #<id>" line in the output, fails the test with the output as
     * message if none is found, looks the entity up by numeric id in the overworld and records it
     * for discard.
     */
    Entity spawned(String out) {
        Matcher m = Pattern.compile("\\[spawn] \\S+ #(\\d+)").matcher(out);
        assertTrue(m.find(), out);
        Entity e = level().getEntity(Integer.parseInt(m.group(1)));
        spawned.add(e);
        return e;
    }

    /**
     * Spawns a zombie at an "x y z" string and returns it as a LivingEntity, tracked for cleanup.
     */
    LivingEntity zombie(String at) { return (LivingEntity) spawned(Game.run("spawn zombie " + at)); }

    @BeforeEach
    void sans() {
        // Steve becomes Sans at 0.5 64 0.5 facing +x with no xp, and Alex is placed 30 blocks
        // along z, off the +x line that bones and beams travel in these tests.
        Game.run("/Role Sans", "tp 0.5 64 0.5", "look 1 0 0", "as Alex tp 0.5 64 30", "set xp=0", "tick");
        Stats.setStamina(id(), 500);
        KR.clear(id()); // a dodge in an earlier test leaves KR on Steve
        HITS.clear();
    }

    @AfterEach
    void clear() {
        // Discarding spawned mobs and projectiles keeps them out of the next test's HITS and
        // entity lookups; the phase reset stops a last-breath test leaking into others.
        spawned.forEach(Entity::discard);
        Stats.setSansPhase(id(), 0);
    }

    @Test
    void keysActOnTheirFirstTickAndOnlyForSans() {
        // Without a role none of the five keys spawns, plays a sound or moves Steve; once he is
        // Sans, G plays megalovania at his position and "key R 5" gives exactly one bone spawn
        // over two ticks.
        Game.run("/Role Remove", "tick");
        String out = Game.run("key R", "key V", "key X", "key H", "key G", "tick");
        assertFalse(out.contains("[spawn]") || out.contains("[sound]"), out);
        assertEquals(0.5, sp("Steve").getX());

        Game.run("/Role Sans", "tick");
        out = Game.run("key G", "key R 5", "tick 2");
        assertTrue(out.contains("[sound] yourmod:megalovania MASTER at 0.50 64.00 0.50"), out);
        // Splitting on the spawn text yields one more piece than there are occurrences, hence the
        // minus one.
        assertEquals(1, out.split("\\[spawn] yourmod:bone_projectile").length - 1, out);
    }

    @Test
    void boneGivesTheMobLvScaledDamageAndKr() {
        LivingEntity z = zombie("6.5 64 0.5");
        String out = Game.run("set xp=72", "key R", "tick 4"); // level 6, LV 2
        assertTrue(out.contains("[sound] yourmod:boneshot"), out);
        // At LV 2 the bone hits the zombie 6 blocks ahead for 8.0 magic damage, twice the 4.0 that
        // LV 0 gives in the other bone tests, and leaves KR 24.
        assertTrue(HITS.contains(z.getId() + " magic 8.0"), HITS.toString());
        assertEquals(24, KR.get(z.getUUID()));
    }

    @Test
    void blueBoneHurtsOnlyATargetMovingSidewaysAndKrNeedsASansOwner() {
        // Three zombies 10 blocks apart along z and far from spawn, so each bone, flying along x,
        // meets only its own target.
        LivingEntity still = zombie("100.5 64 100.5"), moving = zombie("100.5 64 110.5"), other = zombie("100.5 64 120.5");
        bone(still, BoneType.BLUE, sp("Steve"));
        bone(moving, BoneType.BLUE, sp("Steve"));
        bone(other, BoneType.NORMAL, sp("Alex"));
        Game.run("tick");
        // Only the middle zombie gets sideways motion along z, and only after the first tick.
        moving.setDeltaMovement(new Vec3(0, 0, 0.3));
        Game.run("tick 2");

        // The BLUE bone hurts the moving zombie only; the NORMAL bone owned by Alex still hurts
        // for 4.0 but adds no KR.
        assertTrue(HITS.contains(moving.getId() + " magic 4.0"), HITS.toString());
        assertEquals(24, KR.get(moving.getUUID()));
        assertFalse(HITS.contains(still.getId() + " magic 4.0"), HITS.toString());
        assertEquals(0, KR.get(still.getUUID()));
        assertTrue(HITS.contains(other.getId() + " magic 4.0"), HITS.toString());
        assertEquals(0, KR.get(other.getUUID()));
    }

    /** A bone 4 blocks before the target, flying at it at speed 2. */
    void bone(LivingEntity target, BoneType type, ServerPlayer owner) {
        BoneProjectileEntity bone = new BoneProjectileEntity(ModEntities.BONE_PROJECTILE.get(), level());
        bone.setOwner(owner);
        bone.setBoneType(type);
        bone.setPos(target.getX() - 4, target.getY() + 1, target.getZ());
        bone.setDeltaMovement(new Vec3(2, 0, 0));
        // Added directly rather than through a key, so owner and type are set freely and no
        // stamina or LV is involved.
        level().addFreshEntity(bone);
        spawned.add(bone);
    }

    @Test
    void telekinesisHoldsTheLookedAtMobThreeBlocksAheadUntilLetGo() {
        // Looking straight up with no mob in sight, V grabs nothing.
        Game.run("look 0 1 0", "key V", "tick");
        assertNull(Stats.getGrab(id()));

        LivingEntity z = zombie("4.5 64 0.5");
        // V is pressed while looking at the zombie 4 blocks ahead, then the look turns to +z
        // before the tick, so the held mob ends 3 blocks from the eyes along the new look, within
        // 1e-6.
        Game.run("look 1 0 0", "key V", "look 0 0 1", "tick");
        assertEquals(z.getId(), Stats.getGrab(id()));
        assertTrue(z.position().distanceTo(sp("Steve").getEyePosition().add(0, 0, 3)) < 1e-6, z.position().toString());

        // A second V lets go; three ticks later the mob's velocity points down.
        Game.run("key V", "tick 3");
        assertNull(Stats.getGrab(id()));
        assertTrue(z.getDeltaMovement().y < 0);
    }

    @Test
    void blinkGoesEightBlocksAlongTheLookForStamina() {
        // Looking down and forward, the blink still ends 8 blocks away at z 8.5 (0.5 + 8), which
        // the later z check confirms, so the move stays level.
        Game.run("look 0 -1 1", "key X", "tick");
        assertEquals(8.0, sp("Steve").position().distanceTo(new Vec3(0.5, 64, 0.5)), 1e-9);
        assertTrue(Stats.getStamina(id()) < 500);

        // Out of stamina, X leaves Steve where the first blink put him.
        Stats.setStamina(id(), 0);
        Game.run("key X");
        assertEquals(8.5, sp("Steve").getZ(), 1e-6);
    }

    @Test
    void blasterAimsChargesThenFiresElevenTicksAndIsGone() {
        LivingEntity z = zombie("6.5 64 0.5");
        Entity blaster = spawned(Game.run("key H"));
        // At least 18 ticks pass with no blaster sound; within the next 15 the fire sound and dust
        // appear while the zombie still has 20 health; 11 more ticks kill it, and the blaster is
        // gone one tick after that, 45 ticks in all.
        String out = Game.run("tick 18");
        assertFalse(out.contains("gaster_blaster"), out);
        out = Game.run("tick 15");
        assertTrue(out.contains("[sound] yourmod:gaster_blaster HOSTILE") && out.contains("minecraft:dust"), out);
        assertEquals(20f, z.getHealth());
        out = Game.run("tick 11");
        assertTrue(out.contains("[death] Zombie"), out);
        assertFalse(blaster.isRemoved());
        Game.run("tick");
        assertTrue(blaster.isRemoved());
    }

    @Test
    void beamHurtsAlongTenBlocksWithKrAndIsGoneAfter100Ticks() {
        LivingEntity near = zombie("8.5 64 0.5"), far = zombie("14.5 64 0.5");
        // Sending the packet stands in for the beam key; the following tick's output carries the
        // beam's spawn line.
        ModNetwork.CHANNEL.sendToServer(new BeamPacket());
        Entity beam = spawned(Game.run("tick"));
        // The zombie 8 blocks ahead takes 5.0 generic damage and KR 12 from one hit that tick; the
        // one at 14 is past the ten-block reach and keeps 20 health.
        assertTrue(HITS.contains(near.getId() + " generic 5.0"), HITS.toString());
        assertEquals(12, KR.get(near.getUUID()), "hit once a tick");
        assertEquals(20f, far.getHealth());
        // After 99 more ticks the beam still exists; the 100th removes it.
        Game.run("tick 99");
        assertFalse(beam.isRemoved());
        Game.run("tick");
        assertTrue(beam.isRemoved());
    }

    @Test
    void passivesDodgeWithStaminaElseTakeTheHitAsKr() {
        // After one tick the role's passives hold Steve at 2.0/2.0 health despite the base of 20,
        // with no effects and speed 0.060, and refill air from 10 to 300.
        sp("Steve").getAttribute(Attributes.MAX_HEALTH).setBaseValue(20);
        sp("Steve").setHealth(20);
        sp("Steve").setAirSupply(10);
        String status = Game.run("tick", "status");
        assertTrue(status.contains("health 2.0/2.0 pos 0.50 64.00 0.50 motion 0.00 0.00 0.00 effects [] speed 0.060"), status);
        assertEquals(300, sp("Steve").getAirSupply());

        int kr = Stats.getKR(id());
        // With stamina a 4-damage hurt is dodged: MISS on the action bar, no damage, Steve moved 5
        // along x to 5.5, KR up 12 and stamina down 25, from 500 to 475.
        String out = Game.run("hurt 4");
        assertTrue(out.contains("[actionbar Steve] §7MISS") && out.contains("no damage"), out);
        assertEquals(5.5, sp("Steve").getX(), 1e-6);
        assertEquals(kr + 12, Stats.getKR(id()));
        assertEquals(475, Stats.getStamina(id()));

        // Without stamina the 1.0 hit lands yet still adds 2 KR; attacking a zombie adds 5 to
        // Steve's own KR.
        Stats.setStamina(id(), 0);
        kr = Stats.getKR(id());
        assertTrue(Game.run("hurt 1").contains("took 1.0, health 1.0"));
        assertEquals(kr + 2, Stats.getKR(id()));

        zombie("7.5 64 0.5");
        kr = Stats.getKR(id());
        Game.run("attack zombie");
        assertEquals(kr + 5, Stats.getKR(id()));
    }

    @Test
    void lastBreathDeathsLeadThroughThePhasesToTheEnd() {
        // /lb 1 with no stamina lets a 50-damage hurt reach the death path; instead of dying Steve
        // goes to phase 15.
        Game.run("/lb 1");
        Stats.setStamina(id(), 0);
        String out = Game.run("hurt 50");
        assertFalse(out.contains("[death]"), out);
        assertEquals(15, Stats.getSansPhase(id()), out);
        assertEquals(15, Stats.getSansPhase(id()));
        // 300 ticks play the five lines in order and end in phase 2 with 60 blocks and 600
        // stamina.
        out = Game.run("tick 300");
        assertInOrder(out, "Sans: ...", "Sans: looks like you got me", "Sans: you....heheh you really think i wouldn't go down",
                "Sans: nope....prepare to get", "Sans: uhh hold on *checks script* ok...dunked on harder than before");
        assertEquals(2, Stats.getSansPhase(id()));
        assertTrue(out.contains("[sound] yourmod:sansphase2 MASTER") && out.contains("[chat Steve] DEBUG: Dialogue Started"), out);
        assertEquals(60, Stats.getBlocks(id()));
        assertEquals(600, Stats.getStamina(id()));

        // Each of the 60 blocks absorbs one hurt with a BLOCK message; the next 50-damage hurt
        // leads to phase 3 instead of death.
        for (int i = 0; i < 60; i++) assertTrue(Game.run("hurt 1").contains("§8BLOCK"));
        out = Game.run("hurt 50");
        assertFalse(out.contains("[death]"), out);
        assertEquals(3, Stats.getSansPhase(id()));
        int kr = Stats.getKR(id());
        // In phase 3 a hurt shows ERROR, deals no damage and adds 10 KR; attacking a zombie adds
        // 10 as well.
        out = Game.run("hurt 5");
        assertTrue(out.contains("[actionbar Steve] ERROR") && out.contains("no damage"), out);
        assertEquals(kr + 10, Stats.getKR(id()));
        zombie("3.5 64 0.5");
        kr = Stats.getKR(id());
        Game.run("attack zombie");
        assertEquals(kr + 10, Stats.getKR(id()));

        assertInOrder(Game.run("tick 170"), "Sans: ...", "Sans: heh... you really don't know when to stop, do you?");

        // Past timer 6840 a hit is neither cancelled nor dodged: it lands.
        Stats.getPhase3Timer().put(id(), 6841);
        // The landing hit ends the role: role "none", phase 0, then a respawn so later tests have
        // a living Steve.
        out = Game.run("hurt 5");
        assertTrue(out.contains("[actionbar Steve] §7You return to normal...") && out.contains("[death] Steve"), out);
        assertEquals("none", Stats.getRole(id()));
        assertEquals(0, Stats.getSansPhase(id()));
        Game.run("respawn");
    }

    /**
     * Each search starts where the previous match began, so the lines must appear in this order,
     * though one occurrence can satisfy two identical lines in a row; the "[chat Steve] " prefix
     * and trailing newline mean "Sans: ..." matches only a whole chat line, not the start of a
     * longer one.
     */
    static void assertInOrder(String out, String... lines) {
        int at = 0;
        for (String line : lines) {
            at = out.indexOf("[chat Steve] " + line + "\n", at);
            assertTrue(at >= 0, line + " in " + out);
        }
    }

    @Test
    void krHoldsTwentyTicksThenEveryThirtyFallsAndCostsOneHealth() {
        // KR.hit gives 24, which holds for 49 ticks; the 50th drops it to 23 and takes the zombie
        // from 20 to 19. Each further 30 ticks drops another point: at 1.5 health the drop leaves
        // 1, and at 1 the next 30 ticks cost no health.
        LivingEntity z = zombie("-20.5 64 0.5");
        KR.hit(z.getUUID());
        Game.run("tick 20");
        assertEquals(24, KR.get(z.getUUID()));
        Game.run("tick 29");
        assertEquals(24, KR.get(z.getUUID()));
        Game.run("tick");
        assertEquals(23, KR.get(z.getUUID()));
        assertEquals(19f, z.getHealth());
        z.setHealth(1.5f);
        Game.run("tick 30");
        assertEquals(22, KR.get(z.getUUID()));
        assertEquals(1f, z.getHealth());
        Game.run("tick 30");
        assertEquals(1f, z.getHealth());
    }

    @Test
    void freezeStopsEntitiesNearTheFreezerAndPausesBlasters() {
        // Steve's blaster is spawned before he loses the role; Alex then becomes Sans and turns
        // freeze on.
        Entity blaster = spawned(Game.run("key H"));
        Game.run("/Role Remove", "as Alex /Role Sans");
        UUID alex = sp("Alex").getUUID();
        LivingEntity z = zombie("0.5 64 20.5");
        z.setDeltaMovement(new Vec3(0.5, 0, 0));
        Stats.toggleFreezeMode(alex);
        try {
            // After 60 frozen ticks the blaster, normally gone after 45, still exists; the zombie
            // has zero velocity and slowness amplifier 254, Steve is slowed too, and the hud draws
            // a black 480 by 270 fill.
            String out = Game.run("tick 60", "hud");
            assertFalse(blaster.isRemoved());
            assertEquals(0, z.getDeltaMovement().lengthSqr());
            assertEquals(254, z.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
            assertTrue(sp("Steve").getEffect(MobEffects.MOVEMENT_SLOWDOWN) != null);
            assertTrue(out.contains("fill 0 0 480 270 #FF000000"), out);

            // Toggling off removes both slowness effects within a tick, and the paused blaster
            // finishes within 50 more ticks.
            Stats.toggleFreezeMode(alex);
            Game.run("tick");
            assertFalse((z.getEffect(MobEffects.MOVEMENT_SLOWDOWN) != null) || (sp("Steve").getEffect(MobEffects.MOVEMENT_SLOWDOWN) != null));
            Game.run("tick 50");
            assertTrue(blaster.isRemoved());
        } finally {
            // Freeze mode and Alex's role outlive the test, so both are undone even when an
            // assertion fails.
            if (Stats.isFreezeMode(alex)) Stats.toggleFreezeMode(alex);
            Game.run("as Alex /Role Remove");
        }
    }

    @Test
    void boneHitsOnceByItsOwnRulesNearOrFar() {
        // Zombies 2, 5 and 9 blocks ahead each record exactly one 4.0 magic hit and KR 24, so a
        // bone neither misses close targets nor hits twice.
        for (int ahead : new int[] {2, 5, 9}) {
            LivingEntity z = zombie(ahead + 0.5 + " 64 0.5");
            Game.run("key R", "tick 5");
            assertEquals(List.of(z.getId() + " magic 4.0"), HITS, ahead + " ahead");
            assertEquals(24, KR.get(z.getUUID()));
            z.discard();
            HITS.clear();
        }
        // A BLUE bone aimed at a still target records no hurt at all.
        bone(zombie("100.5 64 100.5"), BoneType.BLUE, sp("Steve"));
        Game.run("tick 3");
        assertEquals(List.of(), HITS, "a BLUE bone on a still target");
    }

    @Test
    void phaseThreeLastLinesComeAtTheirOwnTimerValues() {
        Game.run("/lb 3");
        // Starting the timer at 6600 brings the last lines within 240 ticks.
        Stats.getPhase3Timer().put(id(), 6600);
        try {
            String out = Game.run("tick 240"); // the timer counts once a tick: 6600 to 6839
            assertInOrder(out, "Gaster: ..i guess i was wrong", "Sans: guess that wasn't enough",
                    "Sans: kid....i don't think i'll be home", "Sans: heh i guess no mercy from you");
            // "breaking down" appears only in the following 20 ticks, once the timer is past 6839.
            assertFalse(out.contains("breaking down"), out);
            assertTrue(Game.run("tick 20").contains("[actionbar Steve] §4The body is breaking down..."));
            out = Game.run("tick 1200"); // the spare timer, started at the last line, reaches 1200
            // Within 1200 more ticks the spare line appears exactly once.
            assertEquals(1, out.split("Sans: so you decided to do the right thing").length - 1, out);
        } finally {
            // Resetting keeps this timer from carrying into other tests.
            Stats.resetPhase3Timer(id());
        }
    }
}

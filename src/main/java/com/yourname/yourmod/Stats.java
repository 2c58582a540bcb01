/*
 * Keeps per-player combat state in static maps keyed by player UUID: role, stamina and its
 * regeneration, KR, grabs, freeze mode, Sans phases with block charges and scripted dialogue,
 * physicality, DT, Gaster phases and Papyrus blocks. The stored role string sets the base stamina
 * cap, the regeneration interval and max health, while a non-zero Sans phase overrides the stamina
 * cap and can make some roles immortal. The tick methods advance their counters one step per call,
 * so their timings are counted in calls. The nested StatsSync handler pushes each player's stamina
 * and DT to that player's own client on alternate server ticks, and StatsEvents wipes a player's
 * entries on logout through onLeave.
 */
package com.yourname.yourmod;

import com.yourname.yourmod.network.ModNetwork;
import com.yourname.yourmod.network.PacketRoleSync;
import com.yourname.yourmod.network.PacketStatsSync;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

public class Stats {

    // ================= ROLES =================

    private static final Map<UUID, String> ROLE = new HashMap<>();

    // ✅ ONLY SET (DATA LAYER)
    private static void setRole(UUID id, String role) {
        // Roles are stored lowercase so the lowercase switch labels below match; a null role is
        // stored as "none".
        ROLE.put(id, role == null ? "none" : role.toLowerCase());
    }

    // ✅ SET AND SYNC TO ALL PLAYERS (NETWORK LAYER)
    public static void setRole(UUID id, String role, ServerPlayer player) {

        // The role is stored even when it cannot be broadcast, so server-side lookups still see
        // it.
        ROLE.put(id, role == null ? "none" : role.toLowerCase());

        // Without a server there is no player list to broadcast to.
        if (player == null || player.getServer() == null) return;

        syncRole(player, id);
    }

    /**
     * Reads the role through getRole, so an unknown id is sent as "none"; each online player
     * receives one packet, so every client learns the role of id. The player argument is used only
     * to reach the server.
     */
    public static void syncRole(ServerPlayer player, UUID id) {

        String finalRole = getRole(id);

        for (ServerPlayer p : player.getServer().getPlayerList().getPlayers()) {
            ModNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> p),
                    new PacketRoleSync(id, finalRole)
            );
        }
    }

    // ================= ROLE ACCESS =================

    public static String getRole(UUID id) {
        // Players never assigned a role read as "none", which falls to the default branch of every
        // role switch.
        return ROLE.getOrDefault(id, "none");
    }

    public static boolean hasRole(UUID id, String role) {
        // Case-insensitive, so "Sans" matches a stored "sans"; a null role argument gives false.
        return getRole(id).equalsIgnoreCase(role);
    }

    public static void clearRole(UUID id) {
        // Removing the entry makes getRole fall back to "none".
        ROLE.remove(id);
    }

    // ================= STAMINA =================

    private static final Map<UUID, Integer> STAMINA = new HashMap<>();
    /**
     * Counts calls to tickRegen since the last stamina point was granted.
     */
    private static final Map<UUID, Integer> REGEN_TICKS = new HashMap<>();
    /**
     * Divides each role's regeneration interval; a missing entry reads as 1.
     */
    private static final Map<UUID, Float> REGEN_MULTIPLIER = new HashMap<>();

    public static int getMaxStamina(UUID id) {
        // Role cap used outside Sans phases; unknown roles and "none" get 999, and monster_kid
        // gets 0, so setStamina clamps its stamina to 0.
        return switch (getRole(id)) {
            case "papyrus" -> 400;
            case "sans" -> 500;
            case "gaster" -> 666;
            case "undyne" -> 600;
            case "toriel" -> 300;
            case "asgore" -> 700;
            case "mettaton" -> 800;
            case "monster_kid" -> 0;
            default -> 999;
        };
    }

    // ================= PHASE 3 OVERRIDE =================
    public static int getEffectiveMaxStamina(UUID id) {

        // A Sans phase replaces the role cap for every role: phase 2 caps any player at 600 even
        // if their role allows 800.
        return switch (getSansPhase(id)) {
            case 1 -> 1000;
            case 2 -> 600;
            case 3 -> {
                // 🔥 PAST 4740 TICKS → MAKE STAMINA 0
                if (getPhase3Timer(id) > 4740) {
                    // Once the phase 3 timer passes 4740 the cap drops to 0, so setStamina clamps
                    // all stamina away.
                    yield 0;
                }

                yield Integer.MAX_VALUE;
            }
            default -> getMaxStamina(id);
        };
    }

    public static int getStamina(UUID id) {

        // ✅ phase 3 immortals have unlimited stamina
        if (isPhase3Immortal(id)) {
            return Integer.MAX_VALUE;
        }

        // A player with no stored entry reads as full at the role cap, not the phase cap.
        return STAMINA.getOrDefault(id, getMaxStamina(id));
    }

    public static void setStamina(UUID id, int value) {

        // 🔥 phase 3 timeout forces stamina to zero
        if (getSansPhase(id) == 3 && getPhase3Timer(id) > 4740) {
            // Forced before clamping, so any value written during a timed-out phase 3 ends at 0.
            value = 0;
        }

        int max = getEffectiveMaxStamina(id);
        // Clamps into 0 to the effective cap; in phase 2 a request of 900 stores 600 and a request
        // of -5 stores 0.
        value = Math.max(0, Math.min(max, value));
        STAMINA.put(id, value);
    }

    public static void addStamina(UUID id, int amount) {

        // Gaster cannot gain stamina through this path, which includes regeneration in tickRegen.
        if ("gaster".equals(getRole(id))) return;

        setStamina(id, getStamina(id) + amount);
    }

    public static boolean useStamina(UUID id, int cost) {

        // Immortals pay nothing and always succeed.
        if (isPhase3Immortal(id)) return true;

        int current = getStamina(id);
        // An unaffordable cost leaves stamina unchanged and reports false.
        if (current < cost) return false;

        setStamina(id, current - cost);
        return true;
    }

    public static void reset(UUID id) {
        // Refills to the role cap rather than the phase cap and restarts the regeneration
        // countdown.
        STAMINA.put(id, getMaxStamina(id));
        REGEN_TICKS.put(id, 0);
    }

    public static void tickToriel(ServerPlayer player) {

        UUID id = player.getUUID();

        // Runs only for a Toriel whose healing flag is on in TorielState.
        if (!"toriel".equals(getRole(id))) return;
        if (!TorielState.isHealing(id)) return;

        // Each call costs 2 stamina; when that cannot be paid nothing happens.
        if (!useStamina(id, 2)) return;

        for (ServerPlayer target : player.server.getPlayerList().getPlayers()) {

            // The caster is at distance 0, so Toriel is also affected by her own aura.
            if (target.distanceTo(player) > 10) continue;

            // KR decides the effect: a target with KR below 10 heals 0.2, while one with 10 or
            // more takes 2 magic damage from Toriel.
            if (Stats.getKR(target.getUUID()) < 10) {
                target.heal(0.2f);
            } else {
                target.hurt(player.damageSources().magic(), 2f);
            }
        }
    }

    public static void tickRegen(UUID id) {

        // Immortals skip regeneration since their stamina already reads as unlimited.
        if (isPhase3Immortal(id)) return;

        // no regen during phase 1
        if (getSansPhase(id) == 1) return;

        // The counter is stored below even when no point is granted, so progress carries across
        // calls.
        int ticks = REGEN_TICKS.getOrDefault(id, 0) + 1;

        int baseRequired = switch (getRole(id)) {
            case "papyrus" -> 300;
            case "sans" -> 20;
            case "gaster" -> 99;
            case "toriel" -> 400;
            case "undyne" -> 200;
            case "asgore" -> 100;
            case "mettaton" -> 200;
            case "monster_kid" -> 0;
            default -> 45;
        };

        // Example: sans has base 20, so a multiplier of 2 grants a point every 10 calls and 0.5
        // every 40. A multiplier of 0 makes the float quotient infinite, which casts to
        // Integer.MAX_VALUE and stops regeneration; monster_kid's 0/0 is NaN, which casts to 0 and
        // is raised to 1 below.
        int requiredTicks = (int)(baseRequired / getRegenMultiplier(id));
        if (requiredTicks < 1) requiredTicks = 1;

        if (ticks >= requiredTicks) {
            ticks = 0;

            // Only one point per interval, and none while already at the effective cap.
            if (getStamina(id) < getEffectiveMaxStamina(id)) {
                addStamina(id, 1);
            }
        }

        REGEN_TICKS.put(id, ticks);
    }

    public static void setRegenMultiplier(UUID id, float value) {
        REGEN_MULTIPLIER.put(id, value);
    }

    public static float getRegenMultiplier(UUID id) {
        return REGEN_MULTIPLIER.getOrDefault(id, 1f);
    }

    // ================= KR =================

    private static final Map<UUID, Integer> KR = new HashMap<>();

    public static void addKR(UUID id, int amt) {
        // Unbounded; a negative amount lowers KR and can take it below zero.
        KR.put(id, KR.getOrDefault(id, 0) + amt);
    }

    public static int getKR(UUID id) {
        return KR.getOrDefault(id, 0);
    }

    public static void tickKRDecay(UUID id) {
        // Each call removes one point and never drops below 0.
        KR.put(id, Math.max(0, getKR(id) - 1));
    }

    // ================= GRAB =================

    private static final Map<UUID, Integer> GRAB = new HashMap<>();

    public static void setGrab(UUID id, int entityId) {
        // Stores the grabbed entity's numeric id; getGrab returns null when the player holds
        // nothing.
        GRAB.put(id, entityId);
    }

    public static Integer getGrab(UUID id) {
        return GRAB.get(id);
    }

    public static void clearGrab(UUID id) {
        GRAB.remove(id);
    }

    // ================= FREEZE =================

    private static final Set<UUID> FREEZE = new HashSet<>();

    public static boolean isFreezeMode(UUID id) {
        return FREEZE.contains(id);
    }

    public static void toggleFreezeMode(UUID id) {
        // Set.add returns false when the id is already present, in which case it is removed, so
        // each call flips the mode.
        if (!FREEZE.add(id)) FREEZE.remove(id);
    }

    // ================= SANS PHASES =================

    private static final Map<UUID, Integer> SANS_PHASE = new HashMap<>();
    /**
     * LB_TIMER holds a per-player countdown read by tickLastBreath; LB_BLOCKS holds the remaining
     * block charges.
     */
    private static final Map<UUID, Integer> LB_TIMER = new HashMap<>();
    private static final Map<UUID, Integer> LB_BLOCKS = new HashMap<>();

    public static int getSansPhase(UUID id) {
        // Phase 0 means no Sans phase is active.
        return SANS_PHASE.getOrDefault(id, 0);
    }

    public static void setSansPhase(UUID id, int phase) {
        SANS_PHASE.put(id, phase);
    }

    public static void startSansPhase1(UUID id, ServerPlayer player) {

        // The phase is set before the stamina so setStamina clamps against the phase cap of 1000
        // instead of the role cap.
        setSansPhase(id, 1);
        setStamina(id, 1000);

        stopMusic(player);
        playMusic(player, ModSounds.SANS_PHASE1.get());
    }

    public static void startSansPhase2(UUID id, ServerPlayer player) {

        setSansPhase(id, 2);
        setStamina(id, 600);
        // Phase 2 grants 60 block charges and flags its track to restart when the dialogue started
        // below finishes.
        LB_BLOCKS.put(id, 60);

        stopMusic(player);
        playMusic(player, ModSounds.SANS_PHASE2.get());

        START_PHASE2_MUSIC.put(id, true);
        startDialogue(id);
    }

    public static void startSansPhase3(UUID id, ServerPlayer player) {

        setSansPhase(id, 3);
        // With the phase 3 timer at or under 4740 the cap is Integer.MAX_VALUE, so this fills
        // stamina without clamping.
        setStamina(id, Integer.MAX_VALUE);

        stopMusic(player);
        playMusic(player, ModSounds.SANS_PHASE3.get());
    }

    public static boolean isLastBreath(UUID id) {
        // True in any Sans phase, not only phase 3.
        return getSansPhase(id) > 0;
    }

    public static int getBlocks(UUID id) {
        return LB_BLOCKS.getOrDefault(id, 0);
    }

    public static boolean consumeBlock(UUID id) {
        // Removes one charge if any remain; with none it reports false and changes nothing.
        int blocks = LB_BLOCKS.getOrDefault(id, 0);
        if (blocks > 0) {
            LB_BLOCKS.put(id, blocks - 1);
            return true;
        }
        return false;
    }

    public static void tickLastBreath(UUID id, Entity entity) {

        // Only a stored timer counts down; a phase with no timer is left to its own events.
        if (!isLastBreath(id) || !LB_TIMER.containsKey(id)) return;

        // Example: at 3600 the phase becomes 2, at 600 both checks pass and phase 3 wins; these
        // writes skip the start methods, so no music or stamina change happens.
        int timer = LB_TIMER.getOrDefault(id, 0);

        // ✅ timer ran out → kill
        if (timer <= 0) {
            // The timer is not removed, so every later call with the phase still set kills the
            // entity again.
            entity.kill();
            return;
        }

        LB_TIMER.put(id, timer - 1);

        // 🔥 PHASE 2 TRIGGER
        if (timer <= 3600) {
            SANS_PHASE.put(id, 2);
        }

        // 🔥 PHASE 3 TRIGGER
        if (timer <= 600) {
            SANS_PHASE.put(id, 3);
        }
    }

    /**
     * Snapshots keyed by the entity's numeric id, filled by saveEntityState.
     */
    static final Map<Integer, Vec3> ENTITY_POS = new HashMap<>();
    private static final Map<UUID, Integer> DIALOGUE_STATE = new HashMap<>();
    private static final Map<UUID, Integer> DIALOGUE_TIMER = new HashMap<>();

    public static void saveEntityState(Entity entity) {
        // Position and rotation are stored under the same id so they can be read back together.
        ENTITY_POS.put(entity.getId(), entity.position());
        ENTITY_ROT.put(entity.getId(), new Float[]{entity.getYRot(), entity.getXRot()});
    }

    /**
     * Each array holds yaw first, then pitch.
     */
    static final Map<Integer, Float[]> ENTITY_ROT = new HashMap<>();

    public static double getMaxHealth(String role) {
        // applyRoleStats passes getRole's result, which is never null since roles are stored as
        // "none" when absent.
        return switch (role) {
            case "sans" -> 40;
            case "papyrus" -> 120;
            case "toriel" -> 200;
            case "undyne" -> 690;
            case "gaster" -> 666;
            case "asgore" -> 600;
            case "mettaton" -> 300;
            case "monster_kid" -> 40;
            default -> 20;
        };
    }

    public static void applyRoleStats(Player player) {

        String role = Stats.getRole(player.getUUID());

        AttributeInstance attr = player.getAttribute(Attributes.MAX_HEALTH);

        if (attr != null) {
            // Sets the base value, so attribute modifiers still apply on top of it.
            attr.setBaseValue(getMaxHealth(role));
        }

        if (player.getHealth() > player.getMaxHealth()) {
            // Switching to a lower-health role, say papyrus at 120 health to sans at 40, would
            // otherwise leave health above the new maximum.
            player.setHealth(player.getMaxHealth());
        }
    }

    // ================= PHYSICALITY =================

    private static final Map<UUID, Integer> PHYSICALITY = new HashMap<>();

    public static int getPhysicality(UUID id) {
        return PHYSICALITY.getOrDefault(id, 0);
    }

    public static void setPhysicality(UUID id, int value) {
        // Direct sets are floored at 0, while addPhysicality adds without a floor.
        PHYSICALITY.put(id, Math.max(0, value));
    }

    public static void addPhysicality(UUID id, int amount) {
        PHYSICALITY.put(id, getPhysicality(id) + amount);
    }

    /**
     * An entry marks a running dialogue and holds its elapsed calls; START_PHASE2_MUSIC flags the
     * track to restart at the end.
     */
    private static final Map<UUID, Integer> DIALOGUE_TICK = new HashMap<>();
    private static final Map<UUID, Boolean> START_PHASE2_MUSIC = new HashMap<>();

    public static void startDialogue(UUID id) {
        // Starting at 0 makes the first tickDialogue produce step 1.
        DIALOGUE_TICK.put(id, 0);
    }

    public static void tickDialogue(Player p) {

        UUID id = p.getUUID();

        if (!DIALOGUE_TICK.containsKey(id)) return;

        // Does nothing for players without a running dialogue.
        int t = DIALOGUE_TICK.get(id) + 1;
        DIALOGUE_TICK.put(id, t);

        // 🔥 CHECKPOINTS
        if (p instanceof ServerPlayer sp) {

            // Start
            if (t == 1) {
                sp.sendSystemMessage(Component.literal("DEBUG: Dialogue Started"));
            }

            // Mid (~3 sec)
            if (t == 60) {
                sp.sendSystemMessage(Component.literal("DEBUG: Dialogue Tick 60"));
            }

            // Near end (~5 sec)
            if (t == 100) {
                sp.sendSystemMessage(Component.literal("DEBUG: Dialogue Tick 100"));
            }

            // End (~7 sec)
            if (t == 140) {
                sp.sendSystemMessage(Component.literal("DEBUG: Dialogue Finished"));
            }
        }

        // Only a Sans player speaks; other roles just run the timer out.
        if ("sans".equals(getRole(id))) {

            if (t == 1) {
                String text = getDialogue(p, "phase2_intro");
                say(p, text);

                if (p instanceof ServerPlayer sp) {
                    sp.sendSystemMessage(Component.literal("DEBUG INTRO: " + text));
                }
            }

            if (t == 60) {
                say(p, "...");

                if (p instanceof ServerPlayer sp) {
                    sp.sendSystemMessage(Component.literal("DEBUG: Middle dialogue"));
                }
            }

            if (t == 100) {
                String text = getDialogue(p, "phase3_intro");
                say(p, text);

                if (p instanceof ServerPlayer sp) {
                    sp.sendSystemMessage(Component.literal("DEBUG PHASE3: " + text));
                }
            }
        }

        if (t >= 140) {
            // Removing the entry ends the dialogue so later calls return at the guard.
            DIALOGUE_TICK.remove(id);

            if (p instanceof ServerPlayer sp) {

                // 🔥 DEBUG FLAG CHECK
                sp.sendSystemMessage(Component.literal("DEBUG: Checking music flag..."));

                // remove returns the flag and clears it in one step; Boolean.TRUE.equals treats a
                // missing flag as false.
                if (Boolean.TRUE.equals(START_PHASE2_MUSIC.remove(id))) {

                    sp.sendSystemMessage(Component.literal("DEBUG: PLAYING PHASE 2 MUSIC"));

                    stopMusic(sp);
                    playMusic(sp, ModSounds.SANS_PHASE2.get());

                } else {

                    sp.sendSystemMessage(Component.literal("DEBUG: PHASE 2 FLAG NOT FOUND"));
                }
            }
        }
    }

    public static void say(Player p, String text) {
        // Shows the text on the action bar with a Minecraft formatting code prefix, not in chat.
        p.displayClientMessage(Component.literal("§8" + text), true);
    }

    public static String getDialogue(Player sans, String key) {

        // Looks for players of each role within 12 blocks, excluding Sans.
        boolean frisk = near(sans, "frisk", 12);
        boolean papyrus = near(sans, "papyrus", 12);
        boolean undyne = near(sans, "undyne", 12);

        return switch (key) {

            case "phase2_intro" -> {

                // Checks run top to bottom and the first match wins: with frisk and undyne but no
                // papyrus, the undyne line is chosen.
                if (frisk && papyrus && undyne) yield "…all of you showing up huh";
                if (frisk && papyrus) yield "kid and tall skeleton combo huh";
                if (undyne) yield "heh fish lady's here too huh";
                if (frisk) yield "heh looks like i got another shot";
                if (papyrus) yield "heh bro run off get whoever";

                yield "Let's make this quick.";
            }

            case "phase3_intro" -> {

                // With papyrus and undyne but no frisk, the papyrus line wins.
                if (frisk && papyrus && undyne) yield "pfft ya'll really stood to watch me spam eh ok";
                if (undyne && frisk) yield "heh where'd pap go?";
                if (papyrus) yield "pap dads home with the milk";
                if (frisk) yield "heh watch this they go bye-bye";
                if (undyne) yield "owie....that's what you'll be saying";

                yield "ready G";
            }

            default -> "...";
        };
    }

    // ================= PAPYRUS EXTENSION =================

    private static final Map<UUID, Integer> PAP_BLOCKS = new HashMap<>();

    public static boolean near(Player self, String role, double dist) {

        // Only players in the same level are checked.
        for (Player p : self.level().players()) {

            if (p == self) continue;

            // Role names match case-insensitively; the first match within range ends the search.
            if (getRole(p.getUUID()).equalsIgnoreCase(role)) {

                if (p.distanceTo(self) <= dist) {
                    return true;
                }
            }
        }

        return false;
    }

    public static String getBlockDisplay(UUID id) {
        // Shows the Sans phase block charges, not the Papyrus ones.
        return "§8[Blocks: " + Stats.getBlocks(id) + "]";
    }

    // ================= MUSIC =================

    private static void stopMusic(ServerPlayer player) {
        // A null sound name stops every sound on the master source, but only for this player.
        player.connection.send(
                new ClientboundStopSoundPacket(
                        null,
                        SoundSource.MASTER
                )
        );
    }

    private static void playMusic(ServerPlayer player, SoundEvent sound) {
        // A null excluded player sends the sound to everyone nearby, this player included.
        player.level().playSound(
                null,
                player.getX(),
                player.getY(),
                player.getZ(),
                sound,
                SoundSource.MASTER,
                1.0F,
                1.0F
        );
    }

    // ================= PHASE 3 =================

    private static final Map<UUID, Integer> PHASE3_TIMER = new HashMap<>();

    public static int getPhase3Timer(UUID id) {
        // Counts increments made through incrementPhase3Timer; a missing entry reads as 0.
        return PHASE3_TIMER.getOrDefault(id, 0);
    }

    public static void incrementPhase3Timer(UUID id) {
        PHASE3_TIMER.put(id, getPhase3Timer(id) + 1);
    }

    public static void resetPhase3Timer(UUID id) {
        PHASE3_TIMER.put(id, 0);
    }

    public static Map<UUID, Integer> getPhase3Timer() {
        // Returns the live map, so callers can change timers directly.
        return PHASE3_TIMER;
    }

    public static boolean isPhase3Broken(UUID id) {

        if (getSansPhase(id) != 3) return false;

        // Broken only in phase 3 once the timer passes 15160, well after stamina was zeroed at
        // 4740.
        return getPhase3Timer(id) > 15160;
    }

    // ================= DT =================

    private static final Map<UUID, Double> DT = new HashMap<>();

    public static double getDT(UUID id) {
        return DT.getOrDefault(id, 0.0);
    }

    public static void setDT(UUID id, double value) {
        // DT always stays between 0 and 100.
        DT.put(id, Math.max(0, Math.min(100, value)));
    }

    public static void addDT(UUID id, double amount) {
        setDT(id, getDT(id) + amount);
    }

    public static boolean removeDT(UUID id, double amount) {
        double current = getDT(id);

        // An unaffordable removal still drains DT to 0 and reports false: holding 30 and removing
        // 50 leaves 0.
        if (current < amount) {
            setDT(id, 0);
            return false;
        }

        setDT(id, current - amount);
        return true;
    }

    public static void tickTimers(UUID id) {
    }

    /**
     * Registered on the Forge event bus through the annotation.
     */
    @Mod.EventBusSubscriber(modid = "yourmod")
    public class StatsSync {

        /**
         * One counter shared by all players and all server ticks.
         */
        private static int tick = 0;

        @SubscribeEvent
        public static void onServerTick(TickEvent.ServerTickEvent event) {

            // Counts each server tick once, at its end phase.
            if (event.phase != TickEvent.Phase.END) return;

            tick++;
            // Only odd ticks send; at 20 ticks per second that is 10 syncs a second.
            if (tick % 2 == 0) return; // 🔥 syncs every 0.1s

            MinecraftServer server = event.getServer();
            if (server == null) return;

            for (ServerPlayer p : server.getPlayerList().getPlayers()) {

                UUID id = p.getUUID();

                // Each player receives only their own stamina and DT.
                ModNetwork.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> p),
                        new PacketStatsSync(
                                id,
                                Stats.getStamina(id),
                                Stats.getDT(id)
                        )
                );
            }
        }
    }

    // ================= GASTER PHASES =================

    private static final Map<UUID, Integer> GASTER_PHASE = new HashMap<>();

    /**
     * In ticks at 20 per second.
     */
    public static final int PHASE3_STAMINA_END = 6120; // 5.1 minutes
    public static final int PHASE3_DEATH_TIME = 6840; // 5.7 minutes

    // ================= GASTER PHASE SYSTEM =================

    public static int getPhase(UUID id) {
        // Gaster phases run 1 to 5, and an unset player is in phase 1.
        return GASTER_PHASE.getOrDefault(id, 1);
    }

    public static void setPhase(UUID id, int phase) {
        // Clamps out-of-range values, so 0 becomes 1 and 7 becomes 5.
        GASTER_PHASE.put(id, Math.max(1, Math.min(5, phase)));
    }

    public static int getPhaseThreshold(UUID id) {
        return 10 * getPhase(id); // 10,20,30,40,50
    }

    public static boolean isGasterVulnerable(UUID id) {
        // Vulnerable when stamina is at or below the phase threshold: in phase 3, at 30 or less.
        return "gaster".equals(getRole(id)) && Stats.getStamina(id) <= getPhaseThreshold(id);
    }

    // ================= HANDLE LEAVE =================

    public static void onLeave(ServerPlayer player) {
        UUID id = player.getUUID();

        // The role is set to "none" rather than removed, so syncRole below broadcasts "none" for
        // this id.
        ROLE.put(id, "none");
        STAMINA.remove(id);
        REGEN_TICKS.remove(id);
        REGEN_MULTIPLIER.remove(id);
        PHYSICALITY.remove(id);
        GasterStats.VOID.remove(id);
        KR.remove(id);
        GRAB.remove(id);
        SANS_PHASE.remove(id);
        LB_TIMER.remove(id);
        LB_BLOCKS.remove(id);
        DIALOGUE_TICK.remove(id);
        START_PHASE2_MUSIC.remove(id);
        GASTER_PHASE.remove(id);
        DT.remove(id);

        syncRole(player, id);
    }

    @Mod.EventBusSubscriber(modid = "yourmod")
    public class StatsEvents {

    @SubscribeEvent
    public static void onPlayerLeave(PlayerEvent.PlayerLoggedOutEvent event) {

            // Only server-side players carry stored stats.
            if (!(event.getEntity() instanceof ServerPlayer player)) return;

            UUID id = player.getUUID();

            Stats.onLeave(player);

            System.out.println("[Stats] Cleared data for " + id);
        }
    }

    public static boolean anyGasterExists() {
        // Checks every stored role, so a player set to "none" on leave no longer counts.
        for (String role : ROLE.values()) {
            if ("gaster".equalsIgnoreCase(role)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPhase3Immortal(UUID id) {

        String role = getRole(id);
        int phase = getSansPhase(id);

        // Only papyrus, sans and undyne in Sans phase 3 are immortal.
        return phase == 3 && (
                role.equals("papyrus") ||
                        role.equals("sans") ||
                        role.equals("undyne")
        );
    }

    // ================= PAPYRUS_DEC BLOCKS =================

    public static void initPapyrusBlocks(UUID id) {
        // Papyrus starts with 70 blocks; unset players read as 0.
        PAP_BLOCKS.put(id, 70);
    }

    public static int getPapyrusBlocks(UUID id) {
        return PAP_BLOCKS.getOrDefault(id, 0);
    }

    public static void setPapyrusBlocks(UUID id, int value) {
        PAP_BLOCKS.put(id, Math.max(0, value));
    }

    public static boolean consumePapyrusBlock(UUID id) {

        int blocks = getPapyrusBlocks(id);

        // With no blocks left nothing changes and the call reports false.
        if (blocks <= 0) return false;

        setPapyrusBlocks(id, blocks - 1);
        return true;
    }
}

/*
 * Runs a scripted four-phase boss sequence as one static state machine. tryActivate starts phase 1
 * when SansEvents.sansdead and UndyneEvents.undynedead are both set, and tick, called with a
 * player, advances whichever phase is current. Each startPhase method first calls reset, then sets
 * phase, adjusts the player's speed and attack attributes and sends that phase's opening sound.
 * The sound helpers use started flags so each sound is sent once. Inside tick, counters checked
 * against fixed tick values schedule sounds, PAPYRUS chat lines and transitions: phase 1 plays its
 * end sound once a block count reaches 10, phase 2 moves to phase 3 after health drops to 75
 * percent, and phase 3 steps through stages 0 to 4 before starting phase 4. All state is static
 * and shared, so only one fight runs at a time, and each call to tick advances its counters by
 * one.
 */
package com.yourname.yourmod;

import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class DisbeliefPhaseManager {

    /**
     * 0 means idle and 1 to 4 name the active phase. tick returns early at 0.
     */
    private static int phase = 0;
    /**
     * Holds the phase that tick last saw. reset sets it to -1, so the next tick call sees a change
     * and zeroes the per-phase dialogue and wait counters.
     */
    private static int lastPhase = -1; //phase manager

    public static int getPhase() {
        return phase;
    }
    /**
     * True in every phase from 1 to 4.
     */
    public static boolean isDisbelief() {
        return phase > 0;
    }
    

    // Phase 1
    private static int p1IntroStartTick = -1;
    private static int p1IntroLockTimer = -1;   // ticks since intro started
    /**
     * Once-only guards for the phase 1 intro, loop and end sounds. Each start helper sets its flag
     * and returns early once it is set, and only reset clears them.
     */
    private static boolean p1IntroStarted = false;
    private static boolean p1LoopStarted = false;
    private static boolean p1EndStarted = false;
    private static int p1IntroTimer = 0;
    private static int p1DialogueTimer = 0;

    // Phase 2
    private static boolean introStarted = false;
    /**
     * Once-only guards for phase 2's sounds. endStarted also records that health has crossed the
     * 75 percent threshold, which switches tick from the opening monologue to the wait and the
     * closing speech.
     */
    private static boolean loopStarted = false;
    private static boolean endStarted = false;
    /**
     * Counts ticks since the phase 2 intro sound. playPhase2Intro sets it to 0, and the loop sound
     * starts when it reaches 7460. reset leaves it unchanged.
     */
    private static int p2IntroStartTick = -1;

    private static int introTimer = 0;
    /**
     * Shared by phases 2, 3 and 4 as the clock for chat lines. Each block compares it to exact
     * values, so a line fires once each time the counter passes its number.
     */
    private static int dialogueTimer = 0;
    /**
     * Ticks since phase 2's health threshold was crossed. The closing speech starts counting once
     * this reaches 460.
     */
    private static int endWaitTimer = 0;

    // Phase 3
    private static int p3Timer = 0;
    /**
     * Stage 0 moves to 1 at p3Timer 500, 1 to 2 at 9600, 2 to 3 at 1400 and 3 to 4 at 4800. Stage
     * 4 hands over to phase 4 after 200 more ticks counted by p3EndTimer. Each step restarts
     * p3Timer at 0.
     */
    private static int p3Stage = 0; // 0-4

    private static int p3EndTimer = 0; //time before entering phase 4

    /**
     * Duration passed to the effect in freeze. Each startPhase that freezes sets it first (460 for
     * phase 1, 540 for phase 4), and reset leaves it unchanged.
     */
    static int freeze_time = 0;

    /**
     * Counts ticks spent in phase 4. tick zeroes it on phase 4's first tick through p4intro, and
     * reset does not touch it.
     */
    public static int phase4timer = 0;

    public static int getP3Stage() {
        return p3Stage;
    }

    /**
     * Returns phase, stages, guard flags and counters to their starting values, but leaves
     * freeze_time, phase4timer, p4intro, p3part1loop, p2IntroStartTick and Disbelief_movechangep4
     * as they are. Every startPhase calls it first, so a new phase never inherits guard flags from
     * the previous one.
     */
    public static void reset() {
        phase = 0;
        lastPhase = -1;
        p1IntroStartTick = -1;
        p1IntroStarted = false;
        p1LoopStarted = false;
        p1EndStarted = false;
        p1IntroTimer = 0;
        p1DialogueTimer = 0;
        p1IntroLockTimer = -1;

        p3Timer = 0;
        p3Stage = 0;
        p3EndTimer = 0;

        introStarted = false;
        loopStarted = false;
        endStarted = false;
        introTimer = 0;
        dialogueTimer = 0;
        endWaitTimer = 0;
    }

    // Phases
    public static void startPhase1(ServerPlayer player) {
        // reset clears p1IntroStarted, which startP1Intro below needs in order to get past its
        // guard.
        reset();
        phase = 1;

        // Must be set before freeze, which reads it as the effect duration.
        freeze_time = 460;
        freeze(player);

        // Seeds the block count that tick reads on every phase 1 tick. The end sound starts once
        // it is 10 or fewer.
        Stats.initPapyrusBlocks(player.m_20148_());

        // Phase 1 stats
        var speed = player.m_21051_(Attributes.f_22279_);
        var attack = player.m_21051_(Attributes.f_22281_);
        // Either attribute lookup may return null, and a null one is skipped rather than set. Base
        // values are 0.1 and 1 in phase 1, 0.46 and 10.0 in phase 2, and 0.01 and 0 in phase 4.
        if (speed != null) speed.m_22100_(0.1);
        if (attack != null) attack.m_22100_(1);

        startP1Intro(player);
    }
    /**
     * Called from phase 3's stage 4 inside tick. The phase 4 block runs in that same call, sees
     * p4intro set by startP4Intro and zeroes phase4timer.
     */
    public static void startPhase4(ServerPlayer player) {
        reset();
        phase = 4;

        freeze_time = 540;
        freeze(player);

        // Phase 4 stats
        var speed = player.m_21051_(Attributes.f_22279_);
        var attack = player.m_21051_(Attributes.f_22281_);
        if (speed != null) speed.m_22100_(0.01);
        if (attack != null) attack.m_22100_(0);

        startP4Intro(player);
    }

    /**
     * playPhase2Intro passes its guard because both reset and the two lines below clear
     * introStarted. It also sets p2IntroStartTick to 0, which starts the countdown to the loop
     * sound.
     */
    public static void startPhase2(ServerPlayer player) {
        reset();
        phase = 2;

        introStarted = false;
        endStarted = false;
        
        playPhase2Intro(player);
        // Passes the player's m_21233_ value to m_21153_. hpPercent in tick divides m_21223_ by
        // that same m_21233_.
        player.m_21153_(player.m_21233_());
        // Phase 2 stats
        var speed = player.m_21051_(Attributes.f_22279_);
        var attack = player.m_21051_(Attributes.f_22281_);
        if (speed != null) speed.m_22100_(0.46);
        if (attack != null) attack.m_22100_(10.0);
    }
    /**
     * Set by startP4Intro and consumed by tick's phase 4 block, which uses it once to restart
     * phase4timer at 0.
     */
    public static boolean p4intro = false;

    /**
     * Called from the end of phase 2's closing speech inside tick. Because reset zeroes
     * dialogueTimer and p3Timer, the phase 3 block in that same call starts counting from 0.
     * Unlike phases 1, 2 and 4, it changes no attributes and does not freeze the player.
     */
    public static void startPhase3(ServerPlayer player) {
        reset();
        phase = 3;

        player.m_9236_().m_6263_(
            null,
            player.m_20185_(),
            player.m_20186_(),
            player.m_20189_(),
            ModSounds.DISBELIEF_PHASE_3_INTRO.get(),
            SoundSource.MASTER,
            1.0f,
            1.0f
        );
    }

    //phase 1
    private static void startP1Intro(ServerPlayer player) {
        if (p1IntroStarted) return;
        p1IntroStarted = true;
        // Setting it to 0 arms the counter. tick advances it only while it is non-negative, so the
        // -1 from reset keeps it still.
        p1IntroLockTimer = 0; // start intro timer
        player.m_9236_().m_6263_(
            null,
            player.m_20185_(),
            player.m_20186_(),
            player.m_20189_(),
            ModSounds.DISBELIEF_PHASE_1_INTRO.get(),
            SoundSource.MASTER,
            1.0f,
            1.0f
        );
    }
    /**
     * Has no started flag, so each call sends the phase 4 sound again. It is called from
     * startPhase4 right after reset.
     */
    private static void startP4Intro(ServerPlayer player) {
        player.m_9236_().m_6263_(
            null,
            player.m_20185_(),
            player.m_20186_(),
            player.m_20189_(),
            ModSounds.DISBELIEF_PHASE_4.get(),
            SoundSource.MASTER,
            1.0F,
            1.0F
        );
        p4intro = true;
    }
    /**
     * tick calls this when p1IntroLockTimer reaches 490 counted ticks, compared with the 460 that
     * phase 1 uses for freeze_time.
     */
    private static void startP1Loop(ServerPlayer player) {
        if (p1LoopStarted) return;
        p1LoopStarted = true;
        introStarted = false;
        player.m_9236_().m_6263_(
            null,
            player.m_20185_(),
            player.m_20186_(),
            player.m_20189_(),
            ModSounds.DISBELIEF_PHASE_1_LOOP.get(),
            SoundSource.MASTER,
            1.0f,
            1.0f
        );
    }

    /**
     * Builds a ClientboundStopSoundPacket for the loop's sound id on MASTER and sends it only to
     * this player through f_8906_.
     */
    private static void stopP1Loop(ServerPlayer player) {
        player.f_8906_.m_9829_(new ClientboundStopSoundPacket(
            ModSounds.DISBELIEF_PHASE_1_LOOP.get().m_11660_(),
            SoundSource.MASTER
        ));
    }

    /**
     * Triggered once the phase 1 block count drops to 10 or fewer. It stops the loop first so the
     * two tracks do not overlap.
     */
    private static void startP1End(ServerPlayer player) {
        if (p1EndStarted) return;
        p1EndStarted = true;
        stopP1Loop(player);
        player.m_9236_().m_6263_(
            null,
            player.m_20185_(),
            player.m_20186_(),
            player.m_20189_(),
            ModSounds.DISBELIEF_PHASE_1_END.get(),
            SoundSource.MASTER,
            1.0f,
            1.0f
        );
    }
    /**
     * tick calls this on every phase 2 tick, so a stop packet for the phase 1 end sound goes out
     * on each tick while phase 2 lasts.
     */
    private static void stopP1End(ServerPlayer player) {
        player.f_8906_.m_9829_(new ClientboundStopSoundPacket(
            ModSounds.DISBELIEF_PHASE_1_END.get().m_11660_(),
            SoundSource.MASTER
        ));
    }
    //phase 2
    private static void playPhase2Intro(ServerPlayer player) {
        if (introStarted) return;
        introStarted = true;
        p2IntroStartTick = 0;
        player.m_9236_().m_6263_(
            null,
            player.m_20185_(),
            player.m_20186_(),
            player.m_20189_(),
            ModSounds.DISBELIEF_PHASE_2_INTRO.get(),
            SoundSource.MASTER,
            1.0f,
            1.0f
        );
    }

    /**
     * Started by tick once p2IntroStartTick reaches 7460. loopStarted limits it to one send until
     * reset.
     */
    private static void playPhase2Loop(ServerPlayer player) {
        if (loopStarted) return;
        loopStarted = true;
        player.m_9236_().m_6263_(
            null,
            player.m_20185_(),
            player.m_20186_(),
            player.m_20189_(),
            ModSounds.DISBELIEF_PHASE_2_LOOP.get(),
            SoundSource.MASTER,
            1.0f,
            1.0f
        );
    }

    /**
     * Called together with stopPhase2Loop when health crosses the threshold, so neither earlier
     * track keeps playing under the end sound.
     */
    private static void stopPhase2intro(ServerPlayer player) {
        player.f_8906_.m_9829_(new ClientboundStopSoundPacket(
            ModSounds.DISBELIEF_PHASE_2_INTRO.get().m_11660_(),
            SoundSource.MASTER
        ));
    }
    private static void stopPhase2Loop(ServerPlayer player) {
        player.f_8906_.m_9829_(new ClientboundStopSoundPacket(
            ModSounds.DISBELIEF_PHASE_2_LOOP.get().m_11660_(),
            SoundSource.MASTER
        ));
    }

    /**
     * The endStarted flag doubles as the marker tick uses to switch phase 2 from its opening
     * monologue to the post-threshold wait.
     */
    private static void playPhase2End(ServerPlayer player) {
        if (endStarted) return;
        endStarted = true;
        stopPhase2Loop(player);
        player.m_9236_().m_6263_(
            null,
            player.m_20185_(),
            player.m_20186_(),
            player.m_20189_(),
            ModSounds.DISBELIEF_PHASE_2_END.get(),
            SoundSource.MASTER,
            1.0f,
            1.0f
        );
    }
    
    // MAIN TICK
    public static void tick(Player player) {

        // Only a ServerPlayer drives the fight. Other players and phase 0 return before any
        // counter moves. Because the counters are static, calling this for several players in one
        // server tick advances them once per call.
        if (!(player instanceof ServerPlayer sp)) return;
        if (phase == 0) return;

        // A phase change since the last call zeroes these counters, so each phase's chat script
        // starts from 0. reset sets lastPhase to -1 to force this even when the same phase is
        // entered again.
        if (lastPhase != phase) {
            lastPhase = phase;
            dialogueTimer = 0;
            introTimer = 0;
            endWaitTimer = 0;
            p1DialogueTimer = 0;
        }

        // The ratio m_21223_ over m_21233_ times 100. For example, 15 over 20 gives 75.0, which
        // already meets phase 2's threshold check.
        double hpPercent =
            ((double) player.m_21223_() / player.m_21233_()) * 100;

        // PHASE 1 
        if (phase == 1) {

            // ===== INTRO + LOOP =====
            if (p1IntroStarted && !p1LoopStarted) {

                // increment intro lock timer only
                if (p1IntroLockTimer >= 0) p1IntroLockTimer++;

                if (p1IntroLockTimer == 460) {
                }

                // The loop starts 490 counted ticks after startP1Intro. Once p1LoopStarted is set,
                // this block stops running and the counter stays where it is.
                if (p1IntroLockTimer == 490) {
                    startP1Loop(sp);
                }
            }

            // ===== PAPYRUS DIALOGUE (always runs) =====
            p1DialogueTimer++;

            // p1DialogueTimer is zeroed on the first phase 1 tick and then climbs without limit,
            // so each line fires once, independent of the intro sound.
            if (p1DialogueTimer == 20) papyrusTalk(sp, "i'm sorry human");
            if (p1DialogueTimer == 40) papyrusTalk(sp, "i can't understand what you want from this");
            if (p1DialogueTimer == 50) papyrusTalk(sp, "i need to do this for sans...for undyne");
            if (p1DialogueTimer == 100) papyrusTalk(sp, "i will avenge my family");
            if (p1DialogueTimer == 110) papyrusTalk(sp, "so human just leave me to cry");
            if (p1DialogueTimer == 150) papyrusTalk(sp, "i...i...*sniff* i know i can't win");
            if (p1DialogueTimer == 200) papyrusTalk(sp, "it's time to end you");
            if (p1DialogueTimer == 240) papyrusTalk(sp, "because you'll destroy everything past me");
            if (p1DialogueTimer == 280) papyrusTalk(sp, "but i can be strong for them...for everyone");

            // ===== END =====
            int blocks = Stats.getPapyrusBlocks(player.m_20148_());

            // Checked on every phase 1 tick. p1EndStarted makes the end sound a one-time event,
            // and starting it does not change phase.
            if (!p1EndStarted && blocks <= 10) {
                startP1End(sp);
            }
        }

        // PHASE 2
        if (phase == 2) {

            stopP1End(sp);
            // start the loop once the intro has played long enough
            if (introStarted && !loopStarted) {
                if (p2IntroStartTick >= 0) p2IntroStartTick++;

                // Reached 7460 counted ticks after playPhase2Intro set the counter to 0.
                if (p2IntroStartTick == 7460) {
                    playPhase2Loop(sp);
                }
            }

            // Papyrus monologue runs until health first falls to 75%
            if (!endStarted) {
            // Counts only until endStarted. On the crossing tick it is incremented here and then
            // zeroed below, ready for the closing speech.
            dialogueTimer++;

            if (dialogueTimer == 20) papyrusTalk(sp, "THAT'S IT");
            if (dialogueTimer == 40) papyrusTalk(sp, "I DON'T LIKE YOU");
            if (dialogueTimer == 50) papyrusTalk(sp, "SANS AND UNDYNE WERE RIGHT");
            if (dialogueTimer == 100) papyrusTalk(sp, "I CAN'T BE FRIENDS WITH YOU... YOU BAD FRIEND");
            if (dialogueTimer == 120) papyrusTalk(sp, "SO PREPARE TO GET WHAT MY BROTHER SAID");
            if (dialogueTimer == 150) papyrusTalk(sp, "DUNKED ON");
            if (dialogueTimer == 200) papyrusTalk(sp, "IT'S TIME TO END YOU");
            if (dialogueTimer == 240) papyrusTalk(sp, "PREPARE FOR A GREAT PAPYRUS SMACKDOWN");
            if (dialogueTimer == 260) papyrusTalk(sp, "ME MAD PAPY WANNT SMASH HOOMAN");
            if (dialogueTimer == 280) papyrusTalk(sp, "NNNNNYYYYYYYEEEEEEEEEHHHHHHHHHHHHH");
            }

            // HEALTH_THRESHOLD
            if (!endStarted && hpPercent <= 75.0) {
                // Runs once, on the first tick with hpPercent at or under 75. The intro and loop
                // stop packets that follow leave the end sound playing alone.
                playPhase2End(sp);

                // reset monologue when HP threshold reached
                endWaitTimer = 0;
                stopPhase2intro(sp);
                stopPhase2Loop(sp);
                dialogueTimer = 0;
            }

            // wait 460 ticks AFTER HP threshold (end sound)
            if (endStarted) {
                // The crossing tick counts as 1, so the closing speech begins on the 460th tick
                // from the crossing. Its 280th line, which starts phase 3, lands 738 ticks after
                // the crossing.
                endWaitTimer++;

                if (endWaitTimer >= 460) {
                    dialogueTimer++;
                    if (dialogueTimer == 20) papyrusTalk(sp,"i can't do it");
            if (dialogueTimer == 40) papyrusTalk(sp,"i failed to stop you");
            if (dialogueTimer == 50) papyrusTalk(sp,"my brother was right");
            if (dialogueTimer == 100) papyrusTalk(sp,"undyne was right too");
            if (dialogueTimer == 120) papyrusTalk(sp,"i *sniff* need them");

            if (dialogueTimer == 150) papyrusTalk(sp,"WWWAAAAAHHHHHH");
            if (dialogueTimer == 200) papyrusTalk(sp,"NYEHWAHHHH.....no I AM THE GREAT PAPYRUS i cannot cry yet...wait");
            if (dialogueTimer == 240) papyrusTalk(sp,"I CAN FEEL SOMETHING IN MY SOUL....sans?");
            if (dialogueTimer == 260) papyrusTalk(sp,"human give up...for i have my brother with me");
            if (dialogueTimer == 280) papyrusTalk(sp,"IT'S TIME FOR A FAMILY REUNION!");
                }
                // dialogueTimer was zeroed on the tick the threshold was crossed and counts again
                // once the wait is over, so phase 3 starts with the speech's last line.
                if (dialogueTimer == 280) {
                    // reset inside startPhase3 zeroes dialogueTimer, so this fires once. phase is
                    // already 3 when control reaches the phase 3 block below, so that block also
                    // runs in this same call.
                    startPhase3(sp);
                }
            }
        }

        // ===================== PHASE 3 =====================
        if (phase == 3) {
            // Checked before the increments below, so the line appears on the third call of phase
            // 3. The first call resets dialogueTimer to 0 at p3Timer 1. The second call is zeroed
            // by the lastPhase check and then counts to 1. The third call sees 1.
            if (dialogueTimer == 1 && p3Stage == 0) {
                RoleChatAPI.send(sp, "GAME", "Within the Depths of the GREAT PAPYRUS' SOUL something's resonating");
            }
            p3Timer++;
            dialogueTimer++;

            //get the players who have the roles
            ServerPlayer sansPlayer = null;
            ServerPlayer undynePlayer = null;

            //find them
            for (ServerPlayer p : sp.f_8924_.m_6846_().m_11314_()) {
                if (Stats.hasRole(p.m_20148_(), "sans")) sansPlayer = p;
                if (Stats.hasRole(p.m_20148_(), "undyne")) undynePlayer = p;
            }

            // on entry check if sans and undyne are in the lobby
            boolean sansActive = sansPlayer != null;
            boolean undyneActive = undynePlayer != null;

            if (p3Stage == 0) {
                // p3Timer has already been incremented in this call, so 1 marks the first stage 0
                // tick. p3part1loop is cleared here because reset does not clear it.
                if (p3Timer == 1) {
                    dialogueTimer = 0; // reset dialogue timer for this part
                    p3part1loop = false;
                }

                // After 500 ticks sans is brought in and stage 1 starts. SansEvents.sansdead is
                // cleared even when no sans player is found.
                if (p3Timer == 500) {
                    SansEvents.sansdead = false;
                    if (sansPlayer != null) {
                        sansPlayer.m_143403_(net.minecraft.world.level.GameType.SURVIVAL);
                        // Passes sp's level and coordinates with x reduced by 2, keeping
                        // sansPlayer's own rotation values.
                        sansPlayer.m_8999_(sp.m_284548_(), sp.m_20185_()-2, sp.m_20186_(), sp.m_20189_(), sansPlayer.m_146908_(), sansPlayer.m_146909_());
                        sansActive = true;
                    }
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                        ModSounds.DISBELIEF_PHASE_3_FIRST_PART.get(), SoundSource.MASTER, 1, 1);
                    p3Stage = 1;
                    p3Timer = 0;
                    dialogueTimer = 0;
                }
                // Papyrus dialogue when sans is present
                if (sansActive) {
                    if (dialogueTimer == 20) {
                        papyrusTalk(sp, "sans?!");
                        RoleChatAPI.send(sansPlayer, "sans", "yeah?");
                    }
                    if (dialogueTimer == 40) {
                        papyrusTalk(sp, "y-you're alive?");
                        RoleChatAPI.send(sansPlayer, "sans", "yup");
                    }
                    if (dialogueTimer == 50) {
                        papyrusTalk(sp, "WOWIE now let's kick some human butt brother");
                        RoleChatAPI.send(sansPlayer, "sans", "heh they deserve it after all");
                    }
                    if (dialogueTimer == 100) {
                        papyrusTalk(sp, "it's finally time");
                        RoleChatAPI.send(sansPlayer, "sans", "uhh bro");
                    }
                    if (dialogueTimer == 120) papyrusTalk(sp, "what");
                    if (dialogueTimer == 150) {
                        papyrusTalk(sp, "...sans are you ok");
                        RoleChatAPI.send(sansPlayer, "sans", "i ate taco bell");
                    }
                    if (dialogueTimer == 200) {
                        papyrusTalk(sp, "sans ew...just ew");
                        RoleChatAPI.send(sansPlayer, "sans", "c'mon bro it's good");
                    }
                    if (dialogueTimer == 240) {
                        papyrusTalk(sp, "sans....why did you not eat my spaghetti");
                        RoleChatAPI.send(sansPlayer, "sans", "you weren't home");
                    }
                    if (dialogueTimer == 260) papyrusTalk(sp, "that's it let's take our anger out on the humans");
                    if (dialogueTimer == 280) {
                        papyrusTalk(sp, "PAPY MAD PAPY SMASH HOOMAN");
                        RoleChatAPI.send(sansPlayer, "sans", "that's my bro");
                    }
                    // Papyrus talks to sans only
                }else if(!sansActive){
                    // normal Papyrus dialogue
                    if (dialogueTimer == 20) papyrusTalk(sp, "ME MADDER THAN I wuz");
                    if (dialogueTimer == 50) papyrusTalk(sp, "ME EATING UR ROCS");
                    if (dialogueTimer == 100) papyrusTalk(sp, "PAPY NO LIKE YOUUUU");
                    if (dialogueTimer == 150) papyrusTalk(sp, "NYEH");
                    if (dialogueTimer == 200) papyrusTalk(sp, "ME GREAT PAPYRUS EAT ROC");
                    if (dialogueTimer == 240) papyrusTalk(sp, "ME CAN STILL FIX I misses STEAK");
                    if (dialogueTimer == 280) papyrusTalk(sp, "NYEH");
                }
            }

                // Runs only while a sans player exists; without one, stage 2 has no chat. These
                // checks come before the stage transitions below, so a stage's lines count from
                // the dialogueTimer reset made when that stage began.
                if(p3Stage == 2 && sansActive) {
                    // Papyrus talks to sans
                    if (dialogueTimer == 20) {
                        papyrusTalk(sp, "SANS");
                        RoleChatAPI.send(sansPlayer, "sans", "yeah?");
                    }
                    if (dialogueTimer == 40) {
                        papyrusTalk(sp, "this is just PONG");
                        RoleChatAPI.send(sansPlayer, "sans", "yup");
                    }
                    if (dialogueTimer == 50) {
                        papyrusTalk(sp, "i don't like pong");
                        RoleChatAPI.send(sansPlayer, "sans", "c'mon it's a classic");
                    }
                    if (dialogueTimer == 100) {
                        papyrusTalk(sp, "nonono");
                        RoleChatAPI.send(sansPlayer, "sans", "uhh bro");
                    }
                    if (dialogueTimer == 120) papyrusTalk(sp, "what");
                    if (dialogueTimer == 150) {
                        papyrusTalk(sp, "don't tell me");
                        RoleChatAPI.send(sansPlayer, "sans", "i ate taco bell again");
                    }
                    if (dialogueTimer == 200) {
                        papyrusTalk(sp, "why");
                        RoleChatAPI.send(sansPlayer, "sans", "c'mon bro it's good");
                    }
                    if (dialogueTimer == 240) {
                        papyrusTalk(sp, "UNDYNE WOULD've killed these humans");
                        RoleChatAPI.send(sansPlayer, "sans", "yeah just for lokin' at ya");
                    }
                    if (dialogueTimer == 260) papyrusTalk(sp, "that's it sans let's bring undyne back after pong");
                    if (dialogueTimer == 280) {
                        papyrusTalk(sp, "right");
                        RoleChatAPI.send(sansPlayer, "sans", "ok");
                    }
                }

                // Needs both role holders present. Every reply here, including those labeled
                // Undyne, is sent through sansPlayer.
                if (p3Stage == 3 && sansActive && undyneActive) {
                    if (dialogueTimer == 20) {
                        papyrusTalk(sp, "UNDYNE HOW ARE YOU?!?!");
                        RoleChatAPI.send(sansPlayer, "Undyne", "i don't know");
                    }
                    if (dialogueTimer == 40) {
                        papyrusTalk(sp, "y-you're alive?");
                        RoleChatAPI.send(sansPlayer, "Undyne", "i guess");
                    }
                    if (dialogueTimer == 50) {
                        papyrusTalk(sp, "WOWIE now let's kick some more human butt");
                        RoleChatAPI.send(sansPlayer, "Undyne", "NOW WE'RE TALKING");
                    }
                    if (dialogueTimer == 100) {
                        papyrusTalk(sp, "nyeh heh heh");
                        RoleChatAPI.send(sansPlayer, "sans", "uhh bro");
                    }
                    if (dialogueTimer == 120) papyrusTalk(sp, "what");
                    if (dialogueTimer == 150) {
                        papyrusTalk(sp, "...sans are you ok");
                        RoleChatAPI.send(sansPlayer, "Undyne", "SANS WHY DID YOU EAT MY LUNCH");
                    }
                    if (dialogueTimer == 200) {
                        papyrusTalk(sp, "he did wutnow");
                        RoleChatAPI.send(sansPlayer, "sans", "because i wanted to");
                    }
                    if (dialogueTimer == 240) {
                        papyrusTalk(sp, "i cooked everyone spaghetti before the fight");
                        RoleChatAPI.send(sansPlayer, "sans and Undyne", "no you didn't");
                    }
                    if (dialogueTimer == 260) papyrusTalk(sp, "that's it i refuse to be farted on sans");
                    if (dialogueTimer == 280) {
                        papyrusTalk(sp, "PAPY MAD ME WANT HURT HOOMAN ME GREAT PAPYRUS");
                        RoleChatAPI.send(sansPlayer, "sans", "ok *farts* lol");
                    }

                }
            // Stage 1 lasts 9600 ticks. At 4800 it replays FIRST_PART once, with p3part1loop
            // preventing repeats, and at 9600 it sends SECOND_PART and enters stage 2.
            if (p3Stage == 1) {
                    if(p3Timer >= 4800 && !p3part1loop) {
                        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                        ModSounds.DISBELIEF_PHASE_3_FIRST_PART.get(), SoundSource.MASTER, 1, 1);
                        p3part1loop = true;
                    }
                    if (p3Timer >= 9600) {
                        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                        ModSounds.DISBELIEF_PHASE_3_SECOND_PART.get(), SoundSource.MASTER, 1, 1);
                        p3Stage = 2;
                        p3Timer = 0;
                        dialogueTimer = 0;
                    }

            }else if (p3Stage == 2) {
                // Stage 2 lasts 1400 ticks. The stage 3 branch is an else-if, so it does not run
                // on the transition tick, and its p3Timer first reads 1 on the next call.
                if (p3Timer == 1400) {
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                        ModSounds.DISBELIEF_PHASE_3_THIRD_PART.get(), SoundSource.MASTER, 1, 1);
                    p3Stage = 3;
                    p3Timer = 0;
                    dialogueTimer = 0;
                }
            }else if (p3Stage == 3) {
                // Undyne joins once, on the first tick of stage 3, as sans does at the end of
                // stage 0.
                if(undynePlayer !=null && p3Timer == 1){
                    // Clears the flag that keeps every undyne in spectator.
                    UndyneEvents.undynedead = false;
                    undynePlayer.m_143403_(net.minecraft.world.level.GameType.SURVIVAL);
                    // Mirrors sans's entry on the other side: x is increased by 2 from sp.
                    undynePlayer.m_8999_(sp.m_284548_(), sp.m_20185_()+2, sp.m_20186_(), sp.m_20189_(), undynePlayer.m_146908_(), undynePlayer.m_146909_());
                }
                
                // max out stamina for everyone in the fight
                if (sansPlayer != null) {
                    // Repeated on every stage 3 tick for each role holder present and for sp, so
                    // any stamina spent is topped back up on the next call.
                    Stats.setStamina(sansPlayer.m_20148_(), Integer.MAX_VALUE);
                }
                if (undynePlayer != null) {
                    Stats.setStamina(undynePlayer.m_20148_(), Integer.MAX_VALUE);
                }
                Stats.setStamina(sp.m_20148_(), Integer.MAX_VALUE);

                // go to phase 4
                if (p3Timer == 4800) {
                    // After 4800 stage 3 ticks both role holders are set to SPECTATOR. The
                    // sansdead and undynedead flags cleared earlier are not set back here.
                    if(sansPlayer!=null) sansPlayer.m_143403_(net.minecraft.world.level.GameType.SPECTATOR);
                    if(undynePlayer!=null) undynePlayer.m_143403_(net.minecraft.world.level.GameType.SPECTATOR);
                    p3Stage = 4;
                    p3Timer = 0;
                    p3EndTimer = 0;
                }
            }else if (p3Stage == 4) {
                // Counts from 1 on the first stage 4 tick, so startPhase4 runs on the 200th. From
                // phase 3's start that totals 500 + 9600 + 1400 + 4800 + 200 = 16500 counted
                // ticks. startPhase4's reset zeroes p3Stage and p3EndTimer, so the call happens
                // once.
                p3EndTimer++;
                // wait 200 ticks before going to phase 4
                if (p3EndTimer >= 200) {
                    startPhase4(sp);
                }
            }
        }
            // Runs in the same call as startPhase4, because the phase 3 block has just set phase
            // to 4. p4intro limits the phase4timer reset to once per entry.
            if(phase == 4 && p4intro) { phase4timer = 0; p4intro = false; }
            if(phase ==4){
                // reset zeroed dialogueTimer, and it counts to 1 in this first call. The lastPhase
                // check then zeroes it on the next call, so dialogueTimer runs one behind
                // phase4timer.
                dialogueTimer++;
                phase4timer++;
                if(dialogueTimer == 20) papyrusTalk(sp, "i failed");
                if(dialogueTimer == 40) papyrusTalk(sp, "you we're right sans");
                if(dialogueTimer == 50) papyrusTalk(sp, "i can't stop them");
                if(dialogueTimer == 100) papyrusTalk(sp, "no....i can still do this");
                if(dialogueTimer == 120) papyrusTalk(sp, "just like he told me");
                if(dialogueTimer == 150) papyrusTalk(sp, "be yourself for everyone");
                if(dialogueTimer == 200) papyrusTalk(sp, "i'm not as strong as my brother or as brave as undyne");
                if(dialogueTimer == 240) papyrusTalk(sp, "i'm the idiot who made it this far");
                if(dialogueTimer == 260) papyrusTalk(sp, "and i believe you can be better");
                if(dialogueTimer == 280) papyrusTalk(sp, "this is your final chance to spare me...please");
                if(dialogueTimer == 290) papyrusTalk(sp, "why do you keep this up");
                if(dialogueTimer == 300) papyrusTalk(sp, "they wouldn't want this");
                if(dialogueTimer == 330) papyrusTalk(sp, "*tears well up in his eye sockets* you...you monster");
                if(dialogueTimer == 350) papyrusTalk(sp, "i believed in you");
                if(dialogueTimer == 410) papyrusTalk(sp, "you were a good person");
                if(dialogueTimer == 430) papyrusTalk(sp, "you....WWWAAAAAAAAAAAAAHHHHHHHHHHH");
                if(dialogueTimer == 460) papyrusTalk(sp, "*crying intensely*");
                if(dialogueTimer == 480) papyrusTalk(sp, "i....i...i ffaaaaaaaiiilllleeedddd");
                if(dialogueTimer == 500) papyrusTalk(sp, "you could've been my friend");
                if(dialogueTimer == 550) papyrusTalk(sp, "please....stop");
                if(dialogueTimer == 600)papyrusTalk(sp, "sans *sniff* i miss you");
                if(dialogueTimer == 700)papyrusTalk(sp, "i failed everyone");
                if(dialogueTimer == 740)papyrusTalk(sp, "humans...give upppppp");
                if(dialogueTimer == 800)papyrusTalk(sp, "no");
                if(dialogueTimer == 820)papyrusTalk(sp, "they told me you were like this");
                if(dialogueTimer == 900)papyrusTalk(sp, "i have to do this");
                if(dialogueTimer == 1000)papyrusTalk(sp, "i can't let you kill anyone else");
                // The last scripted line. After 5800 both counters keep climbing with no further
                // action in this block.
                if(dialogueTimer == 5800)papyrusTalk(sp, "*breaking down*");

            }

    }
    /**
     * Applies f_19597_ for freeze_time ticks at amplifier 255, with the ambient and visible flags
     * false and the icon flag true. It then passes Vec3.f_82478_ to m_20256_ and sets f_19864_.
     */
    private static void freeze(ServerPlayer player) {
        player.m_7292_(
            new MobEffectInstance(
                MobEffects.f_19597_,
                freeze_time,
                255,
                false,
                false,
                true
            )
        );

        // STOP ALL MOVEMENT
        player.m_20256_(Vec3.f_82478_);
        player.f_19864_ = true;
    }
    /**
     * Starts only from idle: any active phase returns at once, so repeated calls during a fight do
     * nothing. Phase 3 clears both flags, so a later activation needs them set true again.
     */
    public static void tryActivate(ServerPlayer player) {
        if (phase != 0) return;

        // REQUIREMENT CHECK
        if (SansEvents.sansdead && UndyneEvents.undynedead) {
            startPhase1(player);
        }
    }
    /**
     * Keeps stage 1's mid-point FIRST_PART replay to a single send. It is cleared at the start of
     * stage 0, not by reset.
     */
    static boolean p3part1loop = false;
    /**
     * Every PAPYRUS line goes out through sp and is upper-cased here, so the lower-case script
     * text in tick reaches chat in capitals.
     */
    private static void papyrusTalk(ServerPlayer sp, String msg) {
        RoleChatAPI.send(sp, "PAPYRUS", msg.toUpperCase());
    }

    /**
     * Static fields initialise in textual order, so this copies phase4timer's starting 0 once. It
     * does not follow phase4timer afterwards and changes only through the setter.
     */
    private static int Disbelief_movechangep4 = phase4timer;

    public static int getDisbelief_movechangep4() {
        return Disbelief_movechangep4;
    }

    public static void setDisbelief_movechangep4(int disbelief_movechangep4) {
        Disbelief_movechangep4 = disbelief_movechangep4;
    }

}

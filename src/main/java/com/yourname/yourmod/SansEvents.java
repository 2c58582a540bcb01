/*
 * Drives the sans role through a phase state machine kept in Stats. A death in phase 1 is
 * cancelled and moves the player to intro phase 15, and the scripted intro dialogue then starts
 * phase 2. A death in phase 2 is cancelled and starts phase 3, and a death in phase 3 goes through
 * and takes the player out of the role. The tick handler pins health and attributes for the
 * current phase and runs timed chat lines off a phase-3 timer that it advances. The two hurt
 * handlers turn hits taken and dealt into KR and stamina changes. Dialogue, intro and spare state
 * live in static fields shared by every player, not per UUID, and RoleCommand also writes
 * sansdead.
 */
package com.yourname.yourmod;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "yourmod")
public class SansEvents {

    private static SoundEvent currentTrack = null;
    private static UUID currentPlayer = null;
    /**
     * Set true here when a sans dies in phase 0 and by the dp test commands. While it is true, a
     * sans player is switched to spectator once PapyrusEvents.exists is also true.
     */
    static boolean sansdead = false;
    //dialogue
    private static int dialogueTimer = 0;
    /**
     * Guards the one-time setup of phase 15. It is true from the first intro tick until the
     * hand-off to phase 2, and onDeath clears it on entry to phase 15 so the setup runs again.
     */
    private static boolean introStarted = false;
    /**
     * Counts phase-3 ticks since canspare became true; the spare line is sent when it equals 1200.
     */
    private static int spare_timer = 0;
    /**
     * Set true at phase-3 timer 6820. From then on, spare_timer counts up on each phase-3 tick.
     */
    private static boolean canspare = false;
    private static boolean secretDialogue = false;
    /**
     * Ensures secretDialogue is drawn only once: the first time any sans reaches phase 3.
     */
    private static boolean secretRolled = false;

    /**
     * The spectator switch runs before the side and phase filter, so it can fire in either tick
     * phase. It needs a ServerPlayer, so the client-side tick skips it.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {

        if(sansdead
                && "sans".equals(Stats.getRole(event.player.m_20148_()))
                && event.player instanceof ServerPlayer player
                && player.f_8941_.m_9290_() != GameType.SPECTATOR &&  PapyrusEvents.exists)
        {
            player.m_143403_(GameType.SPECTATOR);

        }


        Player player = event.player;

        // Everything below runs on the server side only, once a tick (END phase).
        if (player.m_9236_().f_46443_ || event.phase != TickEvent.Phase.END) return;
        if (!"sans".equals(Stats.getRole(player.m_20148_()))) return;

        // Base movement speed is set to 0.06 every tick in every phase; the phase branches below
        // can override it within the same tick.
        AttributeInstance speed =
                player.m_21051_(Attributes.f_22279_);
        if (speed != null) speed.m_22100_(0.06);

        player.m_20301_(player.m_6062_());

        // The phase is read once here for the switch. The timer increment at the end reads it
        // again, so a change made during the switch, such as phase 15 handing off to phase 2, is
        // already seen there.
        int phase = Stats.getSansPhase(player.m_20148_());

        AttributeInstance attr =
                player.m_21051_(Attributes.f_22276_);
        // Max-health base is pinned at 2.0 and current health clamped to 2.0 on every tick, so a
        // sans player holds at most 2.0 health after each tick.
        if (attr != null) attr.m_22100_(2.0);

        if (player.m_21223_() > 2.0F) {
            player.m_21153_(2.0F);
        }

        // In phase 2 the block display is sent here and again inside case 2. Both go to the action
        // bar, so the later send in the same tick is the one left showing.
        if (phase == 2) {
            player.m_5661_(Component.m_237113_(Stats.getBlockDisplay(player.m_20148_())), true);
        }

        switch (phase) {

            // 🟢 FASE 1
            case 1:

                player.m_21051_(Attributes.f_22279_).m_22100_(0.06);

                // Adds 1 stamina every 100 ticks of the player's tick count, that is every 5
                // seconds at 20 ticks per second.
                if (player.f_19797_ % 100 == 0) {
                    Stats.addStamina(player.m_20148_(), 1);
                }

                break;

            // 🧱 FASE 2
            case 2:
                player.m_5661_(Component.m_237113_(Stats.getBlockDisplay(player.m_20148_())), true);

                // On every 20th tick, "..." is sent after the block display and replaces it on the
                // action bar for that tick.
                if (player.f_19797_ % 20 == 0) {
                    player.m_5661_(
                            Component.m_237113_("§8..."),
                            true
                    );
                }
                // Phase 2 raises movement speed to 0.35 and the attack-damage base to 10.
                player.m_21051_(Attributes.f_22279_).m_22100_(0.35);
                player.m_21051_(Attributes.f_22281_).m_22100_(10.0);

                break;

            case 3:

                // The timer is read before the increment at the end of this method, so each
                // scheduled line below fires on exactly one tick.
                int timer = Stats.getPhase3Timer(player.m_20148_());

                // nextInt(100) == 0 gives a 1-in-100 chance. The result is kept for every later
                // phase-3 run, because secretRolled stays true.
                if(!secretRolled)
                {
                    secretRolled = true;
                    secretDialogue = player.m_217043_().m_188503_(100) == 0;
                }

                // Phase 3 nearly stops movement (0.01), cuts attack damage to 0.1 and raises a
                // third attribute to 10.
                player.m_21051_(Attributes.f_22279_).m_22100_(0.01);
                player.m_21051_(Attributes.f_22281_).m_22100_(0.1);

                player.m_21051_(Attributes.f_22282_).m_22100_(10.0);

                // The normal script runs from timer 60 to 900. When secretDialogue is true, only
                // the two lines at 600 and 680 below are sent in that range. The lines from 6640
                // on are shared by both paths.
                if(!secretDialogue) {
                    if (timer == 60)
                        RoleChatAPI.send((ServerPlayer) player, "Sans", "...");

                    if (timer == 160)
                        RoleChatAPI.send((ServerPlayer) player,
                                "Sans",
                                "heh... you really don't know when to stop, do you?");

                    if (timer == 300)
                        RoleChatAPI.send((ServerPlayer) player,
                                "Sans",
                                "....guess what human.....heh");

                    if (timer == 440)
                        RoleChatAPI.send((ServerPlayer) player,
                                "Sans",
                                "my dads back with the milk");

                    if (timer == 600)
                        RoleChatAPI.send((ServerPlayer) player,
                                "Gaster",
                                "SANS THIS 'MILK' YOU SPEAK OF I HAVE BROUGHT LACTOSE FREE");

                    if (timer == 680)
                        RoleChatAPI.send((ServerPlayer) player,
                                "Sans", "...");

                    if (timer == 740)
                        RoleChatAPI.send((ServerPlayer) player,
                                "Sans", "heh thanks");

                    if (timer == 800)
                        RoleChatAPI.send((ServerPlayer) player,
                                "Gaster",
                                "VERYWELL MAY THE HUMAN BECOME LACTOSE INTOLERANT LIKE YOU");

                    if (timer == 850)
                        RoleChatAPI.send((ServerPlayer) player,
                                "Sans",
                                "this is for everyone");

                    if (timer == 900 )
                        RoleChatAPI.send((ServerPlayer) player,
                                "Gaster", "PREPARE TO BE TERMINATED");




                }

                if (timer == 600 && secretDialogue)
                    RoleChatAPI.send((ServerPlayer) player,
                            "Gaster",
                            "Remember son...dying is dumb");
                if (timer == 680 && secretDialogue)
                    RoleChatAPI.send((ServerPlayer) player,
                            "Sans",
                            "yes father");

                // Once the timer passes PHASE3_STAMINA_END, stamina drops by 1 every 20 ticks and
                // Math.max keeps it at or above 0; for example, 3 stamina reaches 0 after 60 ticks
                // and stays there.
                if (timer > Stats.PHASE3_STAMINA_END) {
                    if (player.f_19797_ % 20 == 0) {
                        Stats.setStamina(player.m_20148_(),
                                Math.max(0, Stats.getStamina(player.m_20148_()) - 1));
                    }
                }

                    if (timer == 6640)
                        RoleChatAPI.send((ServerPlayer) player,
                                "Gaster",
                                "..i guess i was wrong");

                    if (timer == 6720)
                        RoleChatAPI.send((ServerPlayer) player,
                                "Sans",
                                "guess that wasn't enough");

                    if (timer == 6780)
                        RoleChatAPI.send((ServerPlayer) player,
                            "Sans",
                            "kid....i don't think i'll be home");

                    // At 6820 the last line is sent and canspare turns on. spare_timer starts
                    // counting on this same tick, at the bottom of the case.
                    if (timer == 6820)
                    {
                        RoleChatAPI.send((ServerPlayer) player,
                                "Sans",
                                "heh i guess no mercy from you");

                        canspare = true;
                    }
                // Past PHASE3_DEATH_TIME, a warning is shown on the action bar every 20 ticks.
                // spare_timer first becomes 1 on timer 6820, so at this check it reads 1200 when
                // the timer is 8020. The spare line is sent then only if 8020 is at least
                // PHASE3_DEATH_TIME.
                if(timer >= Stats.PHASE3_DEATH_TIME)
                {
                    if (player.f_19797_ % 20 == 0) {
                        player.m_5661_(
                                Component.m_237113_("§4The body is breaking down..."),
                                true
                        );
                    }
                    if(canspare && spare_timer == 1200)
                    {
                        RoleChatAPI.send((ServerPlayer) player,
                                "Sans",
                                "so you decided to do the right thing huh....good job \n heh i knew you could work");

                    }

                }

                if(canspare)
                {
                    // The increment comes after the check above, so on the tick canspare turns on,
                    // the check still sees 0.
                    spare_timer++;
                }

                break;

            // 🟣 FASE 15 — INTRO
            case 15:
                // Movement speed is held at 0 for the whole intro.
                player.m_21051_(Attributes.f_22279_).m_22100_(0.0);

                // On the first intro tick, the phase-1 track is stopped for this player's client.
                // The intro sound is then played at the player's position; passing null as the
                // player lets every nearby player hear it, the sans included.
                if (!introStarted) {

                    introStarted = true;
                    dialogueTimer = 0;

                    stopSound((ServerPlayer) player, ModSounds.SANS_PHASE1.get());

                    player.m_9236_().m_5594_(
                            null,
                            player.m_20183_(),
                            ModSounds.SANS_PHASE2_INTRO.get(),
                            player.m_5720_(),
                            1.0f, 1.0f
                    );
                }

                // dialogueTimer counts intro ticks from 1, and lines fire at 20, 80, 140, 220 and
                // 300.
                dialogueTimer++;

                if (dialogueTimer == 20) {
                    RoleChatAPI.send((ServerPlayer) player, "Sans", "...");
                }
                if (dialogueTimer == 80) {
                    RoleChatAPI.send((ServerPlayer) player, "Sans", "looks like you got me");
                }
                if (dialogueTimer == 140) {
                    RoleChatAPI.send((ServerPlayer) player, "Sans", "you....heheh you really think i wouldn't go down");
                }
                if (dialogueTimer == 220) {
                    RoleChatAPI.send((ServerPlayer) player, "Sans", "nope....prepare to get");
                }
                if (dialogueTimer == 300) {
                    RoleChatAPI.send((ServerPlayer) player, "Sans", "uhh hold on *checks script* ok...dunked on harder than before");
                }

                // Tick 300 both sends the last line and ends the intro. The intro state is reset
                // so a later intro starts fresh, and startSansPhase2 moves the player on.
                if (dialogueTimer >= 300) {
                    introStarted = false;
                    dialogueTimer = 0;
                    Stats.startSansPhase2(player.m_20148_(), (ServerPlayer) player);
                }

                break;
        }
        //phase3timer
        if(Stats.getSansPhase(player.m_20148_()) == 3) {
            // Incrementing after the dialogue checks means the schedule above always compares
            // against the value from before this tick.
            Stats.incrementPhase3Timer(player.m_20148_());
        }
        // KR decay runs on every server END tick for any sans player, whatever the phase.
        Stats.tickKRDecay(player.m_20148_());
    }

    // =========================================================
    // DAÑO RECIBIDO (SANS VICTIMA)
    // =========================================================
    @SubscribeEvent
    public static void onPlayerHurt(LivingHurtEvent event) {

        // Handles hits taken by a sans player on the server side. Phase 3 is checked first, then
        // phase 2, and every other phase falls through to the dodge.
        if (!(event.getEntity() instanceof Player player)) return;
        if (!"sans".equals(Stats.getRole(player.m_20148_()))) return;
        if (player.m_9236_().f_46443_) return;

        int phase = Stats.getSansPhase(player.m_20148_());
        float damage = event.getAmount();
        UUID uuid = player.m_20148_();

        // In phase 3 up to timer 6840, hits are cancelled and turned into 10 KR. Past 6840,
        // stamina is zeroed and the dodge below is skipped, so the hit lands.
        if (Stats.getSansPhase(uuid) == 3)
        {
            // The else-if condition is the exact complement of this one, so in phase 3 one of the
            // two branches always runs.
            if(Stats.getPhase3Timer(uuid) <= Stats.PHASE3_DEATH_TIME)
            {
                event.setCanceled(true);
                player.m_5661_(Component.m_237113_("ERROR"),true);
                Stats.addKR(uuid,10);
                return;

            } else if (Stats.getPhase3Timer(uuid) > Stats.PHASE3_DEATH_TIME) {
                // The hit is not cancelled here. Because the dodge below excludes phase 3, the hit
                // falls to the failed-dodge branch, lands, and adds damage × 2 KR.
                Stats.setStamina(uuid,0);
            }
        }

        // -------------------------
        // 🧱 FASE 2 (BLOCK + KARMA)
        // -------------------------
        if (phase == 2) {

            // When consumeBlock succeeds, the hit is cancelled and velocity is zeroed. The
            // hurt-marked flag is set so the zeroed motion is sent to the client.
            if (Stats.consumeBlock(player.m_20148_())) {

                event.setCanceled(true);

                player.m_20256_(Vec3.f_82478_);
                player.f_19864_ = true;

                // 🔥 BLOCK FUERTE
                Stats.addKR(player.m_20148_(), (int)(damage * 3));

                player.m_5661_(
                        Component.m_237113_("§8BLOCK"),
                        true
                );

                return;
            }

            // ❌ FALLÓ EL BLOCK (MUCHA KARMA)
            Stats.addKR(player.m_20148_(), (int)(damage * 2));

            return;
        }

        // -------------------------
        // ⚔️ DODGE
        // -------------------------
        int dodgeCost = 25;

        // A dodge costs 25 stamina through useStamina and is never tried in phase 3. If useStamina
        // fails, the hit lands and adds damage × 2 KR instead.
        if (phase != 3 && Stats.useStamina(player.m_20148_(), dodgeCost)) {

            event.setCanceled(true);

            // 🔥 DODGE = KARMA BAJA PERO NO ZERO
            Stats.addKR(player.m_20148_(), 12);

            player.m_5661_(Component.m_237113_("§7MISS"), true);

            // The look vector is normalised in 3D, but only its x and z parts move the player and
            // y is unchanged. The jump is therefore 5 blocks only when looking level, and about
            // 3.5 blocks when looking 45° up or down.
            Vec3 dir = player.m_20154_().m_82541_();

            player.m_6021_(
                    player.m_20185_() + dir.f_82479_ * 5.0,
                    player.m_20186_(),
                    player.m_20189_() + dir.f_82481_ * 5.0
            );

        } else {

            // ❌ FALLÓ DODGE (ALTA KARMA)
            Stats.addKR(player.m_20148_(), (int)(damage * 2));
        }
    }

    // =========================================================
    // MUERTE
    // =========================================================
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {

        // Death handling by phase: phases 1 and 2 cancel the death and leave 0.1 health, and phase
        // 3 lets the death happen and strips the role. Phase 0 only sets sansdead, and any other
        // phase, including 15, leaves the event alone.
        if (!(event.getEntity() instanceof Player player)) return;
        if (!"sans".equals(Stats.getRole(player.m_20148_()))) return;

        int phase = Stats.getSansPhase(player.m_20148_());

        if(phase == 0) {
            sansdead = true;
        }

        if (phase == 1) {

            event.setCanceled(true);

            // Phase 15 is set directly rather than through a start method. The intro fields are
            // cleared so the next tick runs the intro setup.
            Stats.setSansPhase(player.m_20148_(), 15);

            player.m_21153_(0.1F);

            dialogueTimer = 0;
            introStarted = false;

            return;
        }

        if (phase == 2) {
            event.setCanceled(true);

            Stats.startSansPhase3(player.m_20148_(), (ServerPlayer) player);

            player.m_21153_(0.1F);

        }

        if (phase == 3) {

            // Stamina is refilled and the phase-3 timer reset before the role is cleared. KR is
            // zeroed by adding its negation; for example, 37 KR receives -37.
            Stats.setSansPhase(player.m_20148_(), 0);

            Stats.setStamina(player.m_20148_(),
                    Stats.getMaxStamina(player.m_20148_()));

            // 🔥 reset completo
            Stats.resetPhase3Timer(player.m_20148_());

            // ❌ quitar role
            Stats.clearRole(player.m_20148_());

            // ❌ quitar KR
            Stats.addKR(player.m_20148_(), -Stats.getKR(player.m_20148_()));

            player.m_5661_(
                    Component.m_237113_("§7You return to normal..."),
                    true
            );
        }

    }

    // =========================================================
    // DAÑO HECHO (SANS ATACANTE)
    // =========================================================
    @SubscribeEvent
    public static void onDealDamage(LivingHurtEvent event) {

        // The attacker is the entity credited by the damage source, and the KR goes to that sans
        // player: 7 in phase 2, 10 in phase 3 and 5 in any other phase. It listens to the same
        // LivingHurtEvent as onPlayerHurt.
        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        if (!"sans".equals(Stats.getRole(player.m_20148_()))) return;

        int phase = Stats.getSansPhase(player.m_20148_());

        // 🟣 KR por ataque según la fase
        int krGain = switch (phase) {
            case 2 -> 7;
            case 3 -> 10;
            default -> 5;
        };

        Stats.addKR(player.m_20148_(), krGain);
    }

    /**
     * Sends a stop-sound packet for this sound's id on the MASTER source through this player's own
     * connection, so only that client's playback stops.
     */
    private static void stopSound(ServerPlayer player, SoundEvent sound) {
        player.f_8906_.m_9829_(
                new ClientboundStopSoundPacket(
                        sound.m_11660_(),
                        SoundSource.MASTER
                )
        );
    }
}

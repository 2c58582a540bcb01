/*
 * Runs at the end of each client tick for the local player whose role is papyrus. It reads key
 * states and turns each new key press into a packet sent to the server. Static fields carry state
 * across ticks: the wasPressed flags make each key fire once per press, airTime counts ticks off
 * the ground, and the phase 4 fields hold the moves rolled for the current timer section. The
 * disbelief flag and phase are also overwritten each player tick by PapyrusEvents. The two phase 4
 * helpers map a stored move number of 0, 1 or 2 to a packet.
 */
package com.yourname.yourmod;

import com.yourname.yourmod.network.BlasterPacket;
import com.yourname.yourmod.network.BonePacket;
import com.yourname.yourmod.network.BoneRainPacket;
import com.yourname.yourmod.network.DisbeliefDashPacket;
import com.yourname.yourmod.network.DisbeliefKnockbackPacket;
import com.yourname.yourmod.network.ModNetwork;
import com.yourname.yourmod.network.RockEatPacket;
import com.yourname.yourmod.network.UndyneSpearPacket;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "yourmod", value = Dist.CLIENT)
public class PapClientEvents {
    /**
     * Set here once disbelief_phase reaches 1, and overwritten by PapyrusEvents from
     * DisbeliefPhaseManager; it switches the attack keys to their disbelief behaviour.
     */
    static boolean disbelief = false;
    /**
     * Edge-detection flags: each is set on the tick its key goes down and cleared when it is
     * released, so holding a key sends one packet rather than one per tick.
     */
    private static boolean wasPressedPrimary = false;
    private static boolean wasPressedRain = false;
    private static boolean wasPressedMusic = false;
    private static boolean wasPressedBlaster = false;
    static boolean wasPressedSecondary = false;
    /**
     * The music key raises this from 0 to 1 to start disbelief; any value of 1 or more forces
     * disbelief on in the tick below.
     */
    static int disbelief_phase = 0;
    /**
     * Counts ticks off the ground outside disbelief, and goes back to 0 on landing or while
     * disbelief is on; getAirTime and setAirTime read and write it.
     */
    private static int airTime = 0;

    // one move for primary slot and one for secondary slot per randomization section
    private static int phase4PrimaryMove = 0;
    /**
     * The defaults differ, so the two slots hold different moves even before the first section
     * roll.
     */
    private static int phase4SecondaryMove = 1;
    /**
     * -1 matches no section, so the first tick in phase 4 always sees a new section and rolls
     * moves.
     */
    private static int lastPhase4Section = -1;

    public static Minecraft mc = Minecraft.m_91087_();

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the logic runs once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;

        LocalPlayer player = mc.f_91074_;
        // There is no local player outside a world, so nothing runs until one exists.
        if (player == null) return;

        UUID id = player.m_20148_();
        String role = StaminaHUD.CLIENT_ROLE.getOrDefault(id, "none");
        // Roles come from the StaminaHUD client map, and a player missing from it counts as none
        // and is skipped.
        if (!"papyrus".equals(role)) return;

        System.out.println("CLIENT ROLE: " + StaminaHUD.CLIENT_ROLE.getOrDefault(id, "none"));

        Stats.tickRegen(id);

        // ===============================
        // BONE JUMP FLY
        // ===============================
        boolean holdingJump = mc.f_91066_.f_92089_.m_90857_();

        if (!player.m_20096_() && !disbelief) {
            airTime++;

            Vec3 motion = player.m_20184_();
            // While jump is held in the air, vertical speed is pinned at 0.45 every tick and
            // horizontal motion is kept, so the player keeps rising for as long as the key is
            // held.
            if (holdingJump) {
                player.m_20334_(
                        motion.f_82479_,
                        0.45,
                        motion.f_82481_
                );
            }
        } else {
            airTime = 0;
        }

        // ===============================
        // MUSIC / DISBELIEF STATE LOGIC
        // ===============================
        boolean conditionsMet =
                SansEvents.sansdead &&
                        UndyneEvents.undynedead;

        boolean gPressed = Keybinds.MEGALOVANIA_KEY.m_90857_();
        // Starting disbelief needs both boss-dead flags, the key down and phase 0. The same key
        // drives the music block below, which then does nothing on this tick because disbelief is
        // already true.
        if (conditionsMet &&
                gPressed &&
                disbelief_phase == 0) {
            disbelief_phase = 1;
            disbelief = true;
        }
        // Keeps disbelief on for any phase of 1 or more, even if another handler cleared the flag.
        if (disbelief_phase >= 1) disbelief = true;

        // ── PHASE 4 MOVE RANDOMIZATION ────────────────────────────────
        // Each section gets a separate primary and secondary move.
        // They are guaranteed to be different.
        // Section boundaries by DisbeliefPhaseManager phase4timer:
        //   Section 0: timer 0    – 1932
        //   Section 1: timer 1933 – 3865
        //   Section 2: timer 3866+
        if (DisbeliefPhaseManager.getPhase() == 4) {
            int phase4timer = DisbeliefPhaseManager.phase4timer;
            int currentSection;
            // Example: a timer of 2000 falls in section 1, and any timer of 3866 or more falls in
            // section 2.
            if      (phase4timer < 1933) currentSection = 0;
            else if (phase4timer < 3866) currentSection = 1;
            else                         currentSection = 2;

            // New moves are rolled only when the section changes, so each section keeps one pair
            // for its whole length.
            if (currentSection != lastPhase4Section) {
                lastPhase4Section = currentSection;
                // Draws 0, 1 or 2. The loop redraws the secondary until it differs from the
                // primary, and each redraw succeeds with a two-in-three chance.
                phase4PrimaryMove = player.m_217043_().m_188503_(3);
                do {
                    phase4SecondaryMove = player.m_217043_().m_188503_(3);
                } while (phase4SecondaryMove == phase4PrimaryMove);
            }
        } else {
            lastPhase4Section = -1; // reset so randomization fires again when phase 4 starts
        }

        // ===============================
        // ROCK EATING
        // ===============================
        ItemStack mainHand = player.m_21205_();

        // Any one of these six item types counts as a tool for rock eating.
        boolean holdingTool =
                mainHand.m_150930_(Items.f_41905_) ||
                        mainHand.m_150930_(Items.f_42594_) ||
                        mainHand.m_150930_(Items.f_151034_) ||
                        mainHand.m_150930_(Items.f_41958_) ||
                        mainHand.m_150930_(Items.f_42064_) ||
                        mainHand.m_150930_(Items.f_42170_);

        boolean holdingUse =
                mc.f_91066_.f_92095_.m_90857_();

        // Runs on every tick while both are held, so the message, sound and effects repeat each
        // tick. The server gives the effects (RockEatPacket).
        if (holdingTool && holdingUse) {

            player.m_5661_(Component.m_237113_("YUM YUM...MY ROCK"), true);
            player.m_5496_(SoundEvents.f_12442_, 1.0f, 0.6f);
            ModNetwork.CHANNEL.sendToServer(new RockEatPacket());
        }

        // ===============================
        // MUSIC KEY
        // ===============================
        boolean musicDown =
                Keybinds.MEGALOVANIA_KEY.m_90857_();

        // Outside disbelief, the key plays BONETROUSLE at the player's position once per press;
        // during disbelief this block only clears the flag on release.
        if (musicDown && !wasPressedMusic && !disbelief) {
            wasPressedMusic = true;
            player.m_9236_().m_7785_(
                    player.m_20185_(),
                    player.m_20186_(),
                    player.m_20189_(),
                    ModSounds.BONETROUSLE.get(),
                    SoundSource.MASTER,
                    1.0f,
                    1.0f,
                    false
            );
        } else if (!musicDown) {
            wasPressedMusic = false;
        }

        // ===============================
        // PRIMARY ATTACK KEY
        // ===============================
        boolean primaryDown =
                Keybinds.BONE_KEY.m_90857_();

        if (primaryDown && !wasPressedPrimary) {
            wasPressedPrimary = true;

            int disbPhase = DisbeliefPhaseManager.getPhase();

            // During disbelief the primary key depends on the phase: phase 4 uses the rolled move,
            // phase 2 dashes and phase 3 sends bone rain. Phase 1 and any other phase send
            // nothing.
            if (disbelief) {
                if (disbPhase == 4)
                    usePrimaryPhase4Move();
                else if (disbPhase == 2)
                    ModNetwork.CHANNEL.sendToServer(new DisbeliefDashPacket());
                else if (disbPhase == 3)
                    ModNetwork.CHANNEL.sendToServer(new BoneRainPacket());
            } else {
                ModNetwork.CHANNEL.sendToServer(new BonePacket());
            }
        } else if (!primaryDown) {
            wasPressedPrimary = false;
        }

// ===============================
// SECONDARY ATTACK KEY — phase 4 uses randomized move
// ===============================
        boolean secondaryDown = Keybinds.TELE_GRAB.m_90857_();

        if (secondaryDown && !wasPressedSecondary) {
            wasPressedSecondary = true;

            int disbPhase = DisbeliefPhaseManager.getPhase();

            // The phase 3 spear branch must come before the plain phase 3 branch. Both match phase
            // 3, so the spear is sent only when the phase 3 stage is 3, and a bone is sent
            // otherwise.
            if (disbelief) {
                if (disbPhase == 4)
                    useSecondaryPhase4Move();
                else if (disbPhase == 1)
                    ModNetwork.CHANNEL.sendToServer(new DisbeliefDashPacket());
                else if (disbPhase == 2)
                    ModNetwork.CHANNEL.sendToServer(new DisbeliefKnockbackPacket());
                else if (disbPhase == 3 && DisbeliefPhaseManager.getP3Stage() == 3)
                    ModNetwork.CHANNEL.sendToServer(new UndyneSpearPacket());
                else if (disbPhase == 3)
                    ModNetwork.CHANNEL.sendToServer(new BonePacket());
            } else {
                // Outside disbelief, the secondary key sends bone rain and takes 20 stamina from
                // Stats for each press.
                ModNetwork.CHANNEL.sendToServer(new BoneRainPacket());
                Stats.useStamina(id, 20);
            }
        } else if (!secondaryDown) {
            wasPressedSecondary = false;
        }

        // ===============================
        // BLASTER KEY
        // ===============================
        boolean blasterPressed = Keybinds.BLASTER_KEY != null
                && Keybinds.BLASTER_KEY.m_90857_();

        // A null BLASTER_KEY counts as never pressed. The blaster fires only during disbelief,
        // once per press.
        if (disbelief && blasterPressed && !wasPressedBlaster) {
            wasPressedBlaster = true;
            ModNetwork.CHANNEL.sendToServer(
                    new BlasterPacket()
            );
        } else if (!blasterPressed) {
            wasPressedBlaster = false;
        }
    }

    public static int getAirTime() { return airTime; }

    // ===============================
    // PHASE 4 MOVE HELPERS
    // ===============================

    // Sends the correct packet for the primary slot based on current randomized move.
    private static void usePrimaryPhase4Move() {
        // Both helpers use the same mapping: 0 sends a bone, 1 bone rain and 2 knockback, and any
        // other value sends nothing.
        switch (phase4PrimaryMove) {
            case 0 -> ModNetwork.CHANNEL.sendToServer(new BonePacket());
            case 1 -> ModNetwork.CHANNEL.sendToServer(new BoneRainPacket());
            case 2 -> ModNetwork.CHANNEL.sendToServer(new DisbeliefKnockbackPacket());
        }
    }

    // Sends the correct packet for the secondary slot based on current randomized move.
    private static void useSecondaryPhase4Move() {
        switch (phase4SecondaryMove) {
            case 0 -> ModNetwork.CHANNEL.sendToServer(new BonePacket());
            case 1 -> ModNetwork.CHANNEL.sendToServer(new BoneRainPacket());
            case 2 -> ModNetwork.CHANNEL.sendToServer(new DisbeliefKnockbackPacket());
        }
    }

    public static void setAirTime(int v) { airTime = v; }
}

/*
 * Registers chat commands that assign roles and jump straight into scripted boss phases, and can
 * hand the Gaster role to a random online player about once a second. Every role change goes
 * through Stats.setRole, keyed by player UUID, so these commands and the tick handler share that
 * role store with SansEvents and the other event classes. The Role command goes through setRole
 * below, which refuses a role another online player already holds. The lb, dp and him commands
 * each pass a permission check at level 2 and write roles directly. The dp commands also set the
 * static death flags in SansEvents and UndyneEvents before starting a phase.
 */
package com.yourname.yourmod;

import com.mojang.brigadier.CommandDispatcher;
import com.yourname.yourmod.network.ModNetwork;
import com.yourname.yourmod.network.PacketRoleSync;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "yourmod")
public class RoleCommand {

    /**
     * One generator serves both random draws in onServerTick: the 1-in-200 spawn chance and the
     * choice of player.
     */
    private static final Random RANDOM = new Random();
    /**
     * Counts END-phase server ticks and is reset to 0 each time it reaches 20, so the Gaster roll
     * runs once per 20 ticks, about once a second at the normal 20 ticks per second.
     */
    private static int tickCounter = 0;

    // =========================================================
    // REGISTER COMMANDS
    // =========================================================
    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {

        // Five command roots are registered on this dispatcher: Role, then lb, dp and him. Each
        // Role child maps a displayed name to a lowercase role key; VERYOPGUYDIDNTNERF maps to
        // monster_kid and Remove passes null. Each executes lambda returns 1 for success and 0 for
        // a refusal, which is the result the command system reports back.
        CommandDispatcher<CommandSourceStack> d = event.getDispatcher();

        // =========================================================
        // 🎭 ROLE COMMAND
        // =========================================================
        d.register(
                Commands.m_82127_("Role")

                        .then(Commands.m_82127_("Sans")
                                .executes(ctx -> setRole(ctx.getSource().m_81375_(), "sans")))

                        .then(Commands.m_82127_("Papyrus")
                                .executes(ctx -> setRole(ctx.getSource().m_81375_(), "papyrus")))

                        .then(Commands.m_82127_("Undyne")
                                .executes(ctx -> setRole(ctx.getSource().m_81375_(), "undyne")))

                        .then(Commands.m_82127_("Frisk")
                                .executes(ctx -> setRole(ctx.getSource().m_81375_(), "frisk")))

                        .then(Commands.m_82127_("Toriel")
                                .executes(ctx -> setRole(ctx.getSource().m_81375_(), "toriel")))

                        .then(Commands.m_82127_("Asgore")
                                .executes(ctx -> setRole(ctx.getSource().m_81375_(), "asgore")))
                        .then(Commands.m_82127_("Mettaton")
                                .executes(ctx -> setRole(ctx.getSource().m_81375_(), "mettaton")))
                        .then(Commands.m_82127_("VERYOPGUYDIDNTNERF")
                                .executes(ctx -> setRole(ctx.getSource().m_81375_(), "monster_kid")))

                        .then(Commands.m_82127_("Remove")
                                .executes(ctx -> setRole(ctx.getSource().m_81375_(), null)))
        );

        // =========================================================
        // ⚔️ SANS LB TEST
        // =========================================================
        d.register(
                Commands.m_82127_("lb")
                        .requires(src -> src.m_6761_(2))

                        .then(Commands.m_82127_("1")
                                .executes(ctx -> {

                                    ServerPlayer player =
                                            ctx.getSource().m_81375_();

                                    UUID uuid = player.m_20148_();

                                    // Unlike the Role command, this assigns sans without looking
                                    // at whether another online player already holds it; setRole
                                    // is skipped only when the caller already has the role.
                                    if (!Stats.hasRole(uuid, "sans")) {
                                        Stats.setRole(uuid, "sans", player);
                                    }

                                    // Starting a phase directly lets each phase be tested without
                                    // dying through the earlier ones, which is how
                                    // SansEvents.onDeath normally advances them.
                                    Stats.startSansPhase1(uuid, player);

                                    player.m_213846_(
                                            Component.m_237113_("LB TEST: Phase 1")
                                    );

                                    return 1;
                                })
                        )

                        .then(Commands.m_82127_("2")
                                .executes(ctx -> {

                                    ServerPlayer player =
                                            ctx.getSource().m_81375_();

                                    UUID uuid = player.m_20148_();

                                    if (!Stats.hasRole(uuid, "sans")) {
                                        Stats.setRole(uuid, "sans", player);
                                    }

                                    // Same flow as lb 1, but it calls startSansPhase2, which
                                    // SansEvents otherwise reaches only after the phase-15 intro
                                    // dialogue finishes.
                                    Stats.startSansPhase2(uuid, player);

                                    player.m_213846_(
                                            Component.m_237113_("LB TEST: Phase 2")
                                    );

                                    return 1;
                                })
                        )

                        .then(Commands.m_82127_("3")
                                .executes(ctx -> {

                                    ServerPlayer player =
                                            ctx.getSource().m_81375_();

                                    UUID uuid = player.m_20148_();

                                    if (!Stats.hasRole(uuid, "sans")) {
                                        Stats.setRole(uuid, "sans", player);
                                    }

                                    // startSansPhase3 is otherwise called from SansEvents.onDeath
                                    // when a phase-2 sans would die.
                                    Stats.startSansPhase3(uuid, player);

                                    player.m_213846_(
                                            Component.m_237113_("LB TEST: Phase 3")
                                    );

                                    return 1;
                                })
                        )
        );

        // =========================================================
        // 🧃 DISBELIEF PAPYRUS TEST
        // =========================================================
        d.register(
                Commands.m_82127_("dp")
                        .requires(src -> src.m_6761_(2))

                        // ---------------- PHASE 1 ----------------
                        .then(Commands.m_82127_("1")
                                .executes(ctx -> {

                                    ServerPlayer player =
                                            ctx.getSource().m_81375_();

                                    // dp follows the lb pattern with the papyrus role: the role is
                                    // ensured first, then the phase is started.
                                    if (!Stats.hasRole(player.m_20148_(), "papyrus")) {
                                        Stats.setRole(player.m_20148_(), "papyrus", player);
                                    }

                                    // Both flags are forced true before every dp phase. sansdead
                                    // is the flag SansEvents.onPlayerTick checks, together with
                                    // PapyrusEvents.exists, to move a sans player into spectator
                                    // mode.
                                    SansEvents.sansdead = true;
                                    UndyneEvents.undynedead = true;

                                    // Control passes to DisbeliefPhaseManager; only the phase
                                    // number and the message text differ across the four dp
                                    // branches.
                                    DisbeliefPhaseManager.startPhase1(player);

                                    player.m_213846_(
                                            Component.m_237113_("DP TEST: Phase 1")
                                    );

                                    return 1;
                                })
                        )

                        // ---------------- PHASE 2 ----------------
                        .then(Commands.m_82127_("2")
                                .executes(ctx -> {

                                    ServerPlayer player =
                                            ctx.getSource().m_81375_();

                                    if (!Stats.hasRole(player.m_20148_(), "papyrus")) {
                                        Stats.setRole(player.m_20148_(), "papyrus", player);
                                    }

                                    SansEvents.sansdead = true;
                                    UndyneEvents.undynedead = true;

                                    DisbeliefPhaseManager.startPhase2(player);

                                    player.m_213846_(
                                            Component.m_237113_("DP TEST: Phase 2")
                                    );

                                    return 1;
                                })
                        )

                        // ---------------- PHASE 3 ----------------
                        .then(Commands.m_82127_("3")
                                .executes(ctx -> {

                                    ServerPlayer player =
                                            ctx.getSource().m_81375_();

                                    if (!Stats.hasRole(player.m_20148_(), "papyrus")) {
                                        Stats.setRole(player.m_20148_(), "papyrus", player);
                                    }

                                    SansEvents.sansdead = true;
                                    UndyneEvents.undynedead = true;

                                    DisbeliefPhaseManager.startPhase3(player);

                                    player.m_213846_(
                                            Component.m_237113_("DP TEST: Phase 3")
                                    );

                                    return 1;
                                })
                        )

                        // ---------------- PHASE 4 ----------------
                        .then(Commands.m_82127_("4")
                                .executes(ctx -> {

                                    ServerPlayer player =
                                            ctx.getSource().m_81375_();

                                    if (!Stats.hasRole(player.m_20148_(), "papyrus")) {
                                        Stats.setRole(player.m_20148_(), "papyrus", player);
                                    }

                                    SansEvents.sansdead = true;
                                    UndyneEvents.undynedead = true;

                                    DisbeliefPhaseManager.startPhase4(player);

                                    player.m_213846_(
                                            Component.m_237113_("DP TEST: Phase 4")
                                    );

                                    return 1;
                                })
                        )
        );

        // =========================================================
        // ⚔️ GASTER (HIM COMMAND)
        // =========================================================
        d.register(
                Commands.m_82127_("him")
                        .requires(src -> src.m_6761_(2))
                        .executes(ctx -> {

                            ServerPlayer player = ctx.getSource().m_81375_();
                            UUID uuid = player.m_20148_();

                            // The command refuses with 0 only when some Gaster exists and the
                            // caller is not it. A caller who is already Gaster falls through to
                            // the next check instead.
                            if (Stats.anyGasterExists()
                                    && !"gaster".equals(Stats.getRole(uuid))) {

                                player.m_213846_(
                                        Component.m_237113_("§cGaster is already taken."));
                                return 0;
                            }

                            // Running him again as Gaster only reports it and returns 1, without
                            // resetting the stats below.
                            if ("gaster".equals(Stats.getRole(uuid))) {
                                player.m_213846_(
                                        Component.m_237113_("§7You are already Gaster."));
                                return 1;
                            }

                            // Assigning the role is followed by stamina refilled to its maximum
                            // and physicality and void set to 0, so forcing Gaster here starts
                            // from those values. The random auto-spawn in onServerTick sets only
                            // the role.
                            Stats.setRole(uuid, "gaster", player);
                            Stats.setStamina(uuid, Stats.getMaxStamina(uuid));
                            Stats.setPhysicality(uuid, 0);
                            GasterStats.setVoid(uuid, 0);

                            player.m_213846_(
                                    Component.m_237113_("§5[HIM ACTIVATED] Gaster mode forced"));

                            return 1;
                        })
        );
    }

    // =========================================================
    // SET ROLE
    // =========================================================
    private static int setRole(ServerPlayer player, String role) {

        // Backs every Role branch and returns 1 when the role was set or removed, 0 when refused.
        // A null role stores the key "none" rather than clearing the entry, and onServerTick
        // treats that key as an unassigned player.
        UUID uuid = player.m_20148_();

        if (role == null) {
            Stats.setRole(uuid, "none", player);
            player.m_213846_(Component.m_237113_("❌ Role removed"));
            return 1;
        }

        // The callers already pass lowercase keys; lowercasing here keeps the stored key and the
        // comparison below in the same case.
        role = role.toLowerCase();

        // Uniqueness is checked only against players currently online, because the loop walks the
        // server's player list; a holder who has logged out is not seen.
        for (ServerPlayer other : player.f_8924_.m_6846_().m_11314_()) {

            // The caller is skipped, so choosing a role you already hold succeeds and sets it
            // again.
            if (other.m_20148_().equals(uuid)) continue;

            // Example: if another player holds "sans" and the caller runs Role Sans, the reply
            // reads "SANS is already taken by" plus that player's name, and 0 is returned before
            // Stats is written.
            if (role.equals(Stats.getRole(other.m_20148_()))) {

                player.m_213846_(
                        Component.m_237113_("❌ " + role.toUpperCase() +
                                " is already taken by " +
                                other.m_7755_().getString()));

                return 0;
            }
        }

        Stats.setRole(uuid, role, player);

        player.m_213846_(
                Component.m_237113_("✔ Role set to: " + role.toUpperCase()));

        return 1;
    }

    // =========================================================
    // GASTER AUTO-SPAWN
    // =========================================================
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {

        // The counter advances only in the END phase; counting both phases would make the roll run
        // every 10 ticks.
        if (event.phase != TickEvent.Phase.END) return;

        tickCounter++;

        if (tickCounter < 20) return;
        tickCounter = 0;

        MinecraftServer server = event.getServer();

        // Nothing happens while any Gaster exists, so this roll never creates a second one.
        if (Stats.anyGasterExists()) return;

        // One chance in 200 per roll, with one roll per 20 ticks: a spawn attempt comes on average
        // once every 4000 ticks, about 200 seconds at 20 ticks per second.
        if (RANDOM.nextInt(200) != 0) return;

        List<ServerPlayer> players = server.m_6846_().m_11314_();
        if (players.isEmpty()) return;

        // The player is drawn before their role is checked, so a draw that lands on someone with a
        // role ends this roll rather than trying another player.
        ServerPlayer chosen = players.get(RANDOM.nextInt(players.size()));
        UUID uuid = chosen.m_20148_();

        // Only a player whose stored role is exactly "none" can be made Gaster here.
        if (!Stats.getRole(uuid).equals("none")) return;

        Stats.setRole(uuid, "gaster", chosen);

        chosen.m_213846_(
                Component.m_237113_("YOU ARE THE MAN WHO SPEAKS IN HANDS"));
    }

    // =========================================================
    // SYNC ROLE
    // =========================================================
    private static void syncRole(ServerPlayer player, String role) {

        // Sends a PacketRoleSync with the player's UUID and the given role to that one player,
        // through the PLAYER distributor target.
        ModNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new PacketRoleSync(player.m_20148_(), role)
        );
    }
}

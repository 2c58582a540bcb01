/*
 * Server-side rules for players with the undyne role. On each player tick, a one-time setup raises
 * max health to 1000, fills air and resets stats, guarded by a persistent-data tag. Every tick it
 * then sets the regen multiplier to 2 and runs regen. A death has a one-in-four chance of being
 * cancelled with a revive; otherwise the shared undynedead flag is set, and from then on undyne
 * players are kept in spectator mode. Hits dealt by an undyne player are raised by 15%.
 */
package com.yourname.yourmod;

import java.util.Random;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "yourmod")
public class UndyneEvents {

    private static final double UNDYNE_HP = 1000.0;
    private static final float STAMINA_REGEN_MULT = 2.0f;
    private static final String INIT_TAG = "undyne_initialized";
    private static final Random RANDOM = new Random();
    /**
     * One flag shared by all players and held only in memory. A death that is not revived sets it
     * true, and a revive sets it false.
     */
    static boolean undynedead = false;

    @SubscribeEvent
    public static void onTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        if (player.level().isClientSide) return;

        // This is checked before the role gate below, so it runs on every player tick.
        if (undynedead) {
            if ("undyne".equals(Stats.getRole(player.getUUID()))) {
                if (player instanceof ServerPlayer serverPlayer) {
                    if (serverPlayer.gameMode.getGameModeForPlayer() != GameType.SPECTATOR) {
                        serverPlayer.setGameMode(GameType.SPECTATOR);
                    }
                }
            }
        }

        UUID id = player.getUUID();
        if (!"undyne".equals(Stats.getRole(id))) return;

        // The tag lives in the player's persistent data, so setup runs once instead of resetting
        // health to 1000 every tick.
        if (!player.getPersistentData().getBoolean(INIT_TAG)) {
            AttributeInstance attr = player.getAttribute(Attributes.MAX_HEALTH);
            // Max health is raised before setHealth because setHealth clamps to the current
            // maximum.
            if (attr != null) attr.setBaseValue(UNDYNE_HP);
            player.setAirSupply(player.getMaxAirSupply());
            player.setHealth((float) UNDYNE_HP);
            /* ---------- reset stats ---------- */
            Stats.reset(id);
            player.getPersistentData().putBoolean(INIT_TAG, true);
        }

        Stats.setRegenMultiplier(id, STAMINA_REGEN_MULT);
        Stats.tickRegen(id);

        if (PapClientEvents.disbelief_phase == 3) {
                if(DisbeliefPhaseManager.getP3Stage() == 3) {
                    // Stamina is pinned at 999 on every tick while both phase and stage equal 3.
                    Stats.setStamina(id, 999);
                }

        }
    }


    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        UUID id = player.getUUID();
        if (!"undyne".equals(Stats.getRole(id))) return;

        // nextFloat is uniform in [0, 1), so one death in four is cancelled.
        if (RANDOM.nextFloat() < 0.25f) {
            undynedead = false;
            event.setCanceled(true);
            // The player comes back at 600 out of 1000 health.
            player.setHealth(600.0F);

            AttributeInstance attr = player.getAttribute(Attributes.MAX_HEALTH);
            if (attr != null) attr.setBaseValue(UNDYNE_HP);

            player.displayClientMessage(Component.literal("UNDYNE THE UNDYING AWAKENS!"), true);
            return;
        }
        // While the role stays undyne, onTick sets this back to 2 on the next tick.
        Stats.setRegenMultiplier(id, 1.0f);
        undynedead = true;
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getSource().getEntity() instanceof Player player)) return;

        UUID id = player.getUUID();
        if (!"undyne".equals(Stats.getRole(id))) return;
        // Applies to any entity hurt by an undyne player, so 10 damage becomes 11.5.
        event.setAmount(event.getAmount() * 1.15f);
    }
}

/*
 * For players whose role in Stats is "monster_kid", restores 1 point of m_21223_ every 20 ticks
 * while it is below m_21233_, and turns a death into a full refill. Only the tick handler skips
 * worlds where f_46443_ is set.
 */
package com.yourname.yourmod;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "yourmod")
public class MonsterKidEvents {
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // END phase only, so the regeneration below runs once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (player.m_9236_().f_46443_) return;

        UUID id = player.m_20148_();
        if (!"monster_kid".equals(Stats.getRole(id))) return;

        // ---- Slow regeneration ----
        if (player.f_19797_ % 20 == 0) { // every second
            // The modulo uses the player's own f_19797_ counter. Example: at 40 and 60 the heal
            // runs, and from 41 to 59 it is skipped.
            if (player.m_21223_() < player.m_21233_()) {
                player.m_5634_(1.0F);
            }
        }
    }
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // No f_46443_ check here, so this runs wherever the death event fires.
        if (!(event.getEntity() instanceof Player player)) return;

        UUID id = player.m_20148_();
        if (!"monster_kid".equals(Stats.getRole(id))) return;

        // Cancel death
        event.setCanceled(true);

        // After cancelling, the value is refilled to m_21233_ instead of being left at the level
        // that triggered the death.
        player.m_21153_(player.m_21233_());
    }
}

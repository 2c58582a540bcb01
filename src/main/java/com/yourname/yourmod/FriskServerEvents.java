/*
 * Server-side effects for the frisk menu actions, plus a passive step for every player on each
 * tick. performAct, performMercy and performItem each act on what lies within 10 blocks of the
 * given player; onServerTick, at the END phase, counts each player's nearby players that have a
 * role, runs PacketHealUber.tick for them and adds DT.
 */
package com.yourname.yourmod;

import com.yourname.yourmod.network.PacketHealUber;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "yourmod")
public class FriskServerEvents {

    // ===== ACT: lower stats when near =====
    public static void performAct(ServerPlayer frisk) {

        Level level = frisk.m_9236_();

        for (Player p : level.m_6907_()) {

            if (p == frisk) continue;
            if (p.m_20270_(frisk) > 10) continue;

            Stats.addDT(p.m_20148_(), 1);

            if (p instanceof ServerPlayer target) {
                int xp = target.f_36079_;
                // The drain is capped by the target's current value: with 3 points the target
                // loses 3 and frisk gains 0.3 DT, and with 40 it loses 5 and frisk gains 0.5.
                int drained = Math.min(xp, 5);
                target.m_6756_(-drained);
                Stats.addDT(frisk.m_20148_(), drained * 0.1);
            }
        }
    }

    // ===== MERCY: push enemies =====
    public static void performMercy(ServerPlayer frisk) {

        Level level = frisk.m_9236_();
        Vec3 pos = frisk.m_20182_();

        // The search box is frisk's bounding box grown by 10 on every side, a cube rather than a
        // sphere, and only Mob instances pass, so players are never pushed.
        List<LivingEntity> nearbyMobs = level.m_6443_(
                LivingEntity.class,
                frisk.m_20191_().m_82400_(10),
                e -> e instanceof Mob
        );

        for (LivingEntity mob : nearbyMobs) {
            // Each mob is given a vector of length 1.5 pointing from frisk's position toward the
            // mob.
            Vec3 direction = mob.m_20182_().m_82546_(pos).m_82541_().m_82490_(1.5);
            mob.m_20256_(direction);
        }
    }

    // ===== ITEM: healing =====
    public static void performItem(ServerPlayer frisk) {

        Level level = frisk.m_9236_();

        frisk.m_5634_(4);

        for (Player p : level.m_6907_()) {
            if (p == frisk) continue;
            if (p.m_20270_(frisk) > 10) continue;

            p.m_5634_(2);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {

        if (event.phase != TickEvent.Phase.END) return;

        MinecraftServer server = event.getServer();
        if (server == null) return;

        for (ServerPlayer player : server.m_6846_().m_11314_()) {

            UUID id = player.m_20148_();

            // Count nearby players that have a role
            int nearbyFriends = 0;

            for (Player p : player.m_9236_().m_6907_()) {
                if (p == player) continue;
                if (player.m_20270_(p) > 10) continue;

                String role = Stats.getRole(p.m_20148_());
                if (!role.equals("none")) nearbyFriends++;
            }

            // ===== FRISK: UBER HEAL =====
            PacketHealUber.tick(player);

            // ===== DT GAIN =====
            double gain = 0.01;

            // With four nearby role holders the gain stays at 0.01 per tick; five or more raise it
            // a hundredfold to 1.0.
            if (nearbyFriends >= 5) gain = 1.0;

            Stats.addDT(id, gain);
        }
    }
}

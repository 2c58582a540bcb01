/*
 * Draws the local player's heal beam on the client each tick: it reads the target UUID stored
 * under the local player's UUID in PacketHealBeam.CLIENT_HEAL_TARGET, finds that entity among the
 * client level's entities, and lays a straight line of red dust particles between the two players
 * at 0.65 of each one's height.
 */
package com.yourname.yourmod;

import com.yourname.yourmod.network.PacketHealBeam;

import java.util.UUID;
import java.util.stream.StreamSupport;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "yourmod", value = Dist.CLIENT)
public class FriskClientTickEvents {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        UUID targetId = PacketHealBeam.CLIENT_HEAL_TARGET.get(mc.f_91074_.m_20148_());
        if (targetId == null) return;

        // A linear scan over every entity the client level lists; a target that isn't there yields
        // null, which the instanceof test below rejects along with non-players.
        Entity target = StreamSupport.stream(mc.f_91073_.m_104735_().spliterator(), false)
                .filter(e -> e.m_20148_().equals(targetId))
                .findFirst()
                .orElse(null);

        if (!(target instanceof Player)) return;

        Vec3 start = mc.f_91074_.m_20182_().m_82520_(0, mc.f_91074_.m_20206_() * 0.65, 0);
        Vec3 end = target.m_20182_().m_82520_(0, target.m_20206_() * 0.65, 0);

        Vec3 diff = end.m_82546_(start);
        int points = 30;

        // i runs from 0 to 30 inclusive, so 31 particles cover both ends at t = 0 and t = 1; over
        // 6 blocks they sit 0.2 apart.
        for (int i = 0; i <= points; i++) {
            double t = i / (double) points;
            Vec3 pos = start.m_82549_(diff.m_82490_(t));

            mc.f_91073_.m_7106_(
                    new DustParticleOptions(new Vector3f(1.0f, 0.0f, 0.0f), 1.0f),
                    pos.f_82479_, pos.f_82480_, pos.f_82481_, 0, 0, 0
            );
        }
    }
}

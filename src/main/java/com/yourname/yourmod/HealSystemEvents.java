/*
 * At the END of each server tick, each online player with a HEAL_TARGET entry heals that target
 * player by 0.5 when below max health and adds 0.05 DT to them. A target that cannot be found or
 * is more than 30 blocks away ends the link: the entry is removed and every client gets a
 * PacketHealBeamSync with a null target.
 */
package com.yourname.yourmod;

import java.util.UUID;

import com.yourname.yourmod.network.ModNetwork;
import com.yourname.yourmod.network.PacketHealBeamSync;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "yourmod")
public class HealSystemEvents {

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {

        if (event.phase != TickEvent.Phase.END) return;

        MinecraftServer server = event.getServer();
        if (server == null) return;

        for (ServerPlayer healer : server.m_6846_().m_11314_()) {

            UUID healerId = healer.m_20148_();
            UUID targetId = HealSystem.HEAL_TARGET.get(healerId);

            if (targetId == null) continue;

            // The lookup searches only the healer's own level, so a target in another level counts
            // as missing.
            Player target = healer.m_284548_().m_46003_(targetId);

            if (target == null) {
                HealSystem.HEAL_TARGET.remove(healerId);
                ModNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), new PacketHealBeamSync(healerId, null));
                continue;
            }

            // range check
            if (healer.m_20270_(target) > 30) {
                HealSystem.HEAL_TARGET.remove(healerId);
                ModNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), new PacketHealBeamSync(healerId, null));
                continue;
            }

            // heal
            if (target.m_21223_() < target.m_21233_()) {
                target.m_5634_(0.5f);
            }

            // DT gain
            Stats.addDT(target.m_20148_(), 0.05);
        }
    }
}

/*
 * Arrow variant that cannot be picked up, flies without gravity, and is removed after 1200 ticks
 * at most. On hitting a living entity it adds 6 damage on top of the normal arrow hit. If the
 * target is a server-side player, it also sends that player PacketUpsideDown(true) over
 * ModNetwork.CHANNEL and applies a 100-tick effect. Hits route through m_6532_, whose parent call
 * reaches m_5790_, and any non-MISS result removes the arrow.
 */
package com.yourname.yourmod.entity;

import com.yourname.yourmod.network.ModNetwork;
import com.yourname.yourmod.network.PacketUpsideDown;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.PacketDistributor;

public class WingdingArrowEntity extends Arrow {

    public WingdingArrowEntity(EntityType<? extends Arrow> type, Level level) {
        super(type, level);
        this.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
        this.m_20242_(true);
        this.m_20225_(true);
        this.m_36762_(false);
        this.m_6842_(true);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Reapplied after super.m_8119_() so the flag set in the constructor is in force again
        // before the age check.
        this.m_20242_(true);
        this.m_20256_(this.m_20184_());

        // Linear movement, no gravity: super.m_8119_() has moved it one step
        // Uses >=, so removal happens at exactly 1200, not one step later.
        if (this.f_19797_ >= 1200) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // The parent hit logic runs first and the extra damage second. The arrow is removed
        // afterwards, whether or not the target was living.
        super.m_5790_(result);
        if (result.m_82443_() instanceof LivingEntity target) {
            target.m_6469_(this.m_269291_().m_269264_(), 6.0f);

            // Only ServerPlayer targets get the packet and the effect; other living entities take
            // the damage alone.
            if (target instanceof ServerPlayer player) {
                // Always enable the upside-down state on the hit player's client
                ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new PacketUpsideDown(true));

                target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 0)); // 100 ticks (5 seconds)
            }
        }
        this.m_146870_();
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result); // Standard arrow logic
        if (result.m_6662_() != HitResult.Type.MISS) {
            this.m_146870_();
        }
    }
}

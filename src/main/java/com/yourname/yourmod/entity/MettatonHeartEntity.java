/*
 * Projectile that flies in a straight line, leaves a particle trail on the client, and deals 5
 * damage plus a push to the first living entity it hits. Each tick runs the parent movement first,
 * then spawns the trail and checks the age counter. Hits arrive through m_6532_, whose parent call
 * forwards entity hits to m_5790_. Any non-MISS hit, or an age counter above 100, removes the
 * heart.
 */
package com.yourname.yourmod.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

// Flying heart projectile thrown by Mettaton
public class MettatonHeartEntity extends ThrowableProjectile {

    public MettatonHeartEntity(EntityType<? extends MettatonHeartEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Records the thrower through m_5602_; m_5790_ later casts that owner to Player to build the
     * damage source.
     */
    public MettatonHeartEntity(EntityType<? extends MettatonHeartEntity> type, Level level, LivingEntity owner) {
        super(type, level);
        this.m_5602_(owner);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            // Trail particles on the client
            this.m_9236_().m_7106_(ParticleTypes.f_123750_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
        }

        this.m_20256_(this.m_20184_());

        // Uses a strict greater-than, so removal happens on the tick the counter reaches 101, not
        // at 100.
        if (this.f_19797_ > 100) {
            this.m_146870_();
        }
    }

    @Override
    protected float m_7139_() {
        return 0.0f; // Straight flight
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        if (result.m_82443_() instanceof LivingEntity target) {
            target.m_6469_(this.m_269291_().m_269075_((Player) this.m_19749_()), 5.0f);

            // Knock the target away from the heart
            Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(0.8);
            // dir points from the heart to the target and is normalized before being scaled by
            // 0.8. Only its x and z parts are used, with a fixed 0.3 upward. A target offset by
            // (3, 0, 4) gives the unit vector (0.6, 0, 0.8) and a push of (0.48, 0.3, 0.64).
            target.m_5997_(dir.f_82479_, 0.3, dir.f_82481_);
        }
        // Removal runs whether or not the hit entity was living.
        this.m_146870_();
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result); // Standard projectile logic: an entity hit goes to m_5790_
        if (result.m_6662_() != HitResult.Type.MISS) {
            this.m_146870_();
        }
    }
}

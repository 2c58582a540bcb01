// Stand-in for Minecraft's SmallFireball: no gravity; a hit deals 5, sets the target on fire and
// removes the fireball.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class SmallFireball extends Projectile {
    @SuppressWarnings("unchecked")
    public SmallFireball(Level level, LivingEntity owner, double dx, double dy, double dz) {
        super((EntityType<? extends Projectile>) (EntityType<?>) EntityType.SMALL_FIREBALL, level);
        setOwner(owner);
        setPos(owner.getX(), owner.getEyePosition().y - 0.1, owner.getZ());
        // A fixed motion of 0.1 blocks per tick; Minecraft's fireball instead gains that much
        // acceleration each tick.
        setDeltaMovement(new Vec3(dx, dy, dz).normalize().scale(0.1));
        setNoGravity(true);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        if (result.getEntity() instanceof LivingEntity target) {
            target.hurt(damageSources().fireball(this, getOwner()), 5.0f);
            target.setSecondsOnFire(5);
        }
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        discard();
    }
}

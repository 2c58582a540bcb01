// Stand-in for Minecraft's AbstractArrow: an arrow hit deals its base damage, and an arrow that
// hurts a living entity is removed.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public abstract class AbstractArrow extends Projectile {
    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }

    public Pickup f_36705_ = Pickup.DISALLOWED;
    private double baseDamage = 2.0;
    private boolean critArrow;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    protected abstract ItemStack m_7941_();

    public void setBaseDamage(double damage) { baseDamage = damage; }
    public void m_36781_(double damage) { setBaseDamage(damage); }
    public double getBaseDamage() { return baseDamage; }
    public void m_36762_(boolean crit) { critArrow = crit; }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        // Deals the flat base damage; Minecraft scales it by the arrow's speed and adds a random
        // bonus for a critical arrow.
        if (result.getEntity() instanceof LivingEntity target
                && target.hurt(damageSources().arrow(this, getOwner()), (float) baseDamage)) {
            discard();
        }
    }
}

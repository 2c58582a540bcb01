package com.yourname.yourmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

/**
 * Undyne's spear: flies straight, hurts the first living entity it hits by its base damage, and
 * is gone after LIFETIME ticks if it hits nothing.
 */
public class SpearEntity extends AbstractArrow {

    private static final int LIFETIME = 100;

    public SpearEntity(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
    }

    @Override
    protected ItemStack m_7941_() {
        return ItemStack.f_41583_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.f_19797_ > LIFETIME) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // The base damage as set, not scaled by speed as a vanilla arrow's is, as an arrow shot by
        // the owner.
        if (result.m_82443_() instanceof LivingEntity target) {
            target.m_6469_(this.m_269291_().arrow(this, this.m_19749_()), (float) this.getBaseDamage());
        }
        this.m_146870_();
    }
}

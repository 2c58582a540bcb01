/*
 * An arrow-based bone projectile whose hits all go through hitTarget. hitTarget is reached either
 * from the arrow's entity-hit callback or from a per-tick server scan of nearby living entities.
 * It applies the bone-type and papyrus rules, deals damageAmount, may call KR.hit depending on the
 * owner's role, and in every case removes the bone. The bone type travels in synced entity data so
 * both sides can read it.
 */
package com.yourname.yourmod.entity;

import com.yourname.yourmod.DisbeliefPhaseManager;
import com.yourname.yourmod.Stats;
import com.yourname.yourmod.network.KR;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class BoneProjectileEntity extends AbstractArrow {

    /**
     * Holds a BoneType ordinal; getBoneType indexes values() with it, so only ordinals of existing
     * constants may be written, and the value is 0 until setBoneType runs.
     */
    private static final EntityDataAccessor<Integer> BONE_TYPE =
            SynchedEntityData.m_135353_(BoneProjectileEntity.class, EntityDataSerializers.f_135028_);

    private float damageAmount = 4.0f;
    private boolean papyrusMode = false;

    public BoneProjectileEntity(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(BONE_TYPE, 0);
    }

    public void setBoneType(BoneType type) {
        this.f_19804_.m_135381_(BONE_TYPE, type.ordinal());
    }

    public BoneType getBoneType() {
        return BoneType.values()[this.f_19804_.m_135370_(BONE_TYPE)];
    }

    public boolean isBlue() {
        return getBoneType() == BoneType.BLUE;
    }

    // 🔧 手動ダメージ指定
    public void setDamageAmount(float damageAmount) {
        this.damageAmount = damageAmount;
    }

    // 🧟 パピルスモード（HPが低いと当たらずに消える）
    public void setPapyrusMode(boolean papyrusMode) {
        this.papyrusMode = papyrusMode;
    }

    @Override
    protected ItemStack m_7941_() {
        return ItemStack.f_41583_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // A bone that hit something along its step (m_5790_) is already removed.
        if (!this.m_9236_().f_46443_ && this.m_6084_()) {

            // The scan box is taken from m_20191_ with m_82400_(0.25).
            AABB hitBox = this.m_20191_().m_82400_(0.25);

            for (LivingEntity target : this.m_9236_().m_45976_(LivingEntity.class, hitBox)) {

                // The scan never hits the m_19749_ entity, which is the same entity hitTarget
                // checks for a role.
                if (target == this.m_19749_()) continue;

                // 🔥 少し飛んでから判定
                if (this.f_19797_ < 2) return;

                hitTarget(target);
                return;
            }
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // The bone's own hit in place of the arrow's, so no arrow damage is dealt on top; on the
        // server only, as the tick check.
        if (!this.m_9236_().f_46443_ && result.m_82443_() instanceof LivingEntity target) {
            hitTarget(target);
        }
    }

    private void hitTarget(LivingEntity target) {

        boolean shouldDamage = true;

        // 🔵 BLUEは横に動いている相手にだけ当たる
        if (isBlue()) {
            Vec3 motion = target.m_20184_();
            // The target's m_165925_ must exceed 0.01. At or below that, it takes no damage and no
            // KR, yet the bone is still removed below.
            shouldDamage = motion.m_165925_() > 0.01;
        }

        if (shouldDamage) {

            // 🧟 パピルスボーン処理（低HPなら当てずに消える）
            if (papyrusMode && target.m_21223_() <= 3.0f) {
                this.m_146870_();
                return;
            }

            target.m_6469_(this.m_269291_().m_269264_(), damageAmount);

            // 🟩 KR付与
            Entity owner = this.m_19749_();
            // No KR when the owner isn't a player; a "papyrus" owner adds KR only while
            // DisbeliefPhaseManager.isDisbelief() is true.
            if (owner instanceof Player player) {
                String role = Stats.getRole(player.m_20148_());
                if ("sans".equals(role)) {
                    KR.hit(target.m_20148_());
                } else if ("papyrus".equals(role) && DisbeliefPhaseManager.isDisbelief()) {
                    KR.hit(target.m_20148_());
                }
            }
        }

        this.m_146870_();
    }

}

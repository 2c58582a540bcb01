// Stand-in for Minecraft's Projectile: an owner, and each tick a move by its motion; the first
// living entity other than the owner that the step crosses is hit before the move (onHit, which
// passes it to onHitEntity; there are no blocks to hit). Only the projectile's own class removes it.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(Entity owner) {
        this.owner = owner;
    }
    public void m_5602_(Entity owner) { setOwner(owner); }
    public Entity getOwner() { return owner; }
    public Entity m_19749_() { return owner; }

    @Override protected void m_8097_() { }
    @Override protected void m_7378_(CompoundTag tag) { }
    @Override protected void m_7380_(CompoundTag tag) { }

    protected void onHit(HitResult result) {
        if (result instanceof EntityHitResult entityHit) m_5790_(entityHit);
    }
    protected void m_6532_(HitResult result) { onHit(result); }
    protected void onHitEntity(EntityHitResult result) { }
    protected void m_5790_(EntityHitResult result) { onHitEntity(result); }

    /** Gravity taken from the motion each tick. */
    protected float gravity() { return 0.05f; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (isRemoved()) return;
        Vec3 from = position(), step = getDeltaMovement();
        LivingEntity hit = level.isClientSide ? null : firstCrossed(from, step);
        if (hit != null) m_6532_(new EntityHitResult(hit));
        step = getDeltaMovement();
        setPos(from.x + step.x, from.y + step.y, from.z + step.z);
        if (!isNoGravity()) setDeltaMovement(step.add(0, -gravity(), 0));
    }

    private LivingEntity firstCrossed(Vec3 from, Vec3 step) {
        AABB box = getBoundingBox();
        LivingEntity best = null;
        double bestAt = 2;
        for (LivingEntity e : level.getEntitiesOfClass(LivingEntity.class, box.expandTowards(step).inflate(1.0),
                e -> e != owner && !(e instanceof net.minecraft.world.entity.player.Player p && p.isSpectator()))) {
            for (double t = 0; t <= 1.0; t += 0.125) {
                AABB at = new AABB(box.minX + step.x * t, box.minY + step.y * t, box.minZ + step.z * t,
                        box.maxX + step.x * t, box.maxY + step.y * t, box.maxZ + step.z * t).inflate(0.3);
                if (at.intersects(e.getBoundingBox())) {
                    if (t < bestAt) { bestAt = t; best = e; }
                    break;
                }
            }
        }
        return best;
    }
}

/*
 * A straight beam entity. On the server, each tick, it damages living entities along a 10-unit
 * line; on the client, it only spawns particles along the same line. Callers set the line with
 * setStartPos and setDirection; if they are unset, the line starts at the entity's own position
 * and points along +Z. The server requests removal once life passes 100.
 */
package com.yourname.yourmod.entity;

import com.yourname.yourmod.client.particles.BeamParticleManager;
import com.yourname.yourmod.network.KR;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class BeamEntity extends Entity {

    private Vec3 startPos = null;
    private Vec3 direction = new Vec3(0, 0, 1);
    private int life = 0;

    private static final double LENGTH = 10.0;
    private static final double STEP = 0.5;
    private static final double HITBOX_SIZE = 1.5;

    public BeamEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void setStartPos(Vec3 start) {
        this.startPos = start;
        this.m_6034_(start.f_82479_, start.f_82480_, start.f_82481_);
    }

    public void setDirection(Vec3 dir) {
        // A null vector, or one whose m_82556_ is 0.0001 or less, is ignored and the previous
        // direction kept.
        if (dir == null) return;
        if (dir.m_82556_() > 0.0001) this.direction = dir.m_82541_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        life++;

        // These fallbacks repeat setDirection's guard, so sampling never runs along a zero-length
        // direction.
        Vec3 start = (startPos != null) ? startPos : this.m_20182_();
        Vec3 dir = (direction != null && direction.m_82556_() > 0.0001)
                ? direction
                : new Vec3(0, 0, 1);

        // 🔥 SERVERのみ当たり判定
        if (!this.m_9236_().f_46443_) {

            // 20 samples 0.5 apart; each box reaches 1.5 each way, so neighbouring boxes overlap
            // and one entity can be found by several of them in a tick, but is hit once.
            Set<LivingEntity> hit = new HashSet<>();
            for (double i = 0; i < LENGTH; i += STEP) {

                Vec3 p = start.m_82549_(dir.m_82490_(i));

                AABB box = new AABB(
                        p.f_82479_ - HITBOX_SIZE, p.f_82480_ - HITBOX_SIZE, p.f_82481_ - HITBOX_SIZE,
                        p.f_82479_ + HITBOX_SIZE, p.f_82480_ + HITBOX_SIZE, p.f_82481_ + HITBOX_SIZE
                );

                this.m_9236_().m_45976_(LivingEntity.class, box).forEach(e -> {

                    // The set is rebuilt every tick, so the same entity can be hit again on each
                    // later tick; entities whose m_6084_ is false are skipped.
                    if (!e.m_6084_() || !hit.add(e)) return;

                    // 無敵無視
                    e.f_19802_ = 0;

                    // ダメージ
                    e.m_6469_(this.m_9236_().m_269111_().m_269425_(), 5.0f);

                    // KR
                    KR.hit(e.m_20148_(), 12);
                });
                // 一定時間で消える（任意）
                if (life > 100) {
                    // Sits inside the sample loop, so on tick 101 removal is requested at the
                    // first sample and the remaining samples still deal their hits.
                    this.m_146870_();
                }

            }

        } else {
            // 🔥 CLIENT → 見た目
            BeamParticleManager.spawnBeam(this.m_9236_(), start, dir, LENGTH, 0.25);
        }
    }

    @Override
    protected void m_8097_() {
        // no synced data
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Life and direction are saved; after loading, start falls back to the entity's own
        // position, where setStartPos put it.
        tag.m_128405_("life", life);
        tag.m_128350_("dirX", (float) direction.f_82479_);
        tag.m_128350_("dirY", (float) direction.f_82480_);
        tag.m_128350_("dirZ", (float) direction.f_82481_);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // If all three direction values read as zero, setDirection's guard leaves the default (0,
        // 0, 1).
        this.life = tag.m_128451_("life");
        setDirection(new Vec3(tag.getFloat("dirX"), tag.getFloat("dirY"), tag.getFloat("dirZ")));
    }
}

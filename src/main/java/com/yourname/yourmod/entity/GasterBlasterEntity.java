/*
 * A server-driven blaster that moves through three timed states. AIMING orients the entity from
 * its direction and traces the line for 20 ticks. CHARGING shows particles and plays a sound for
 * 15 ticks. FIRING draws and applies a 10-unit beam from the muzzle for 11 ticks and then removes
 * the entity. The whole tick, timers included, is skipped while any player in the level has the
 * "sans" role with freeze mode on, and the client tick does nothing.
 */
package com.yourname.yourmod.entity;

import com.yourname.yourmod.ModSounds;
import com.yourname.yourmod.Stats;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class GasterBlasterEntity extends Entity {

    /**
     * States run in this order, and each one moves only to the next.
     */
    private enum State {
        AIMING,
        CHARGING,
        FIRING
    }

    private State state = State.AIMING;

    /**
     * Counts ticks in the current state and resets to 0 on each change; it is saved with the
     * state, so a reloaded blaster resumes mid-phase.
     */
    private int timer = 0;
    private Vec3 direction = new Vec3(0, 0, 1);

    private static final int AIM_TIME = 20;
    private static final int CHARGE_TIME = 15;

    private static final double BEAM_LENGTH = 10.0;
    private static final double STEP = 0.35;

    public GasterBlasterEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void setDirection(Vec3 dir) {
        if (dir == null) return;
        // A null vector, or one whose m_82556_ is 0.0001 or less, leaves the current direction.
        if (dir.m_82556_() > 0.0001) this.direction = dir.m_82541_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.m_9236_().f_46443_) return;

        // 🔥 FreezeTime中は一切処理しない
        for (ServerPlayer p : ((ServerLevel) this.m_9236_()).m_6907_()) {
            // One matching player is enough, and the return comes before any timer moves.
            if (Stats.hasRole(p.m_20148_(), "sans") &&
                    Stats.isFreezeMode(p.m_20148_())) {
                return;
            }
        }

        ServerLevel sl = (ServerLevel) this.m_9236_();

        Vec3 dir = direction.m_82541_();

        // 🔥 向き整列
        float yaw = (float) Math.toDegrees(Math.atan2(-dir.f_82479_, dir.f_82481_));
        float pitch = (float) Math.toDegrees(-Math.asin(dir.f_82480_));

        // =====================
        // STATE
        // =====================

        if (state == State.AIMING) {

            timer++;

            // 🔥 照準（意味のある整列）
            this.m_146922_(yaw);
            this.m_5618_(yaw);
            this.m_5616_(yaw);
            this.m_146926_(pitch);

            // 🔥 発射ライン可視化
            Vec3 muzzle = getMuzzlePosition();
            spawnAimTrace(sl, muzzle, dir);

            // timer reaches 20 on the 20th AIMING tick, which is the last one.
            if (timer >= AIM_TIME) {
                timer = 0;
                state = State.CHARGING;
            }

        } else if (state == State.CHARGING) {

            timer++;

            Vec3 muzzle = getMuzzlePosition();

            // 🔥 溜め演出（青白い光）
            sl.m_8767_(
                    ParticleTypes.f_123809_,
                    muzzle.f_82479_,
                    muzzle.f_82480_,
                    muzzle.f_82481_,
                    3,
                    0.2, 0.2, 0.2,
                    0.01
            );

            sl.m_8767_(
                    new DustParticleOptions(new org.joml.Vector3f(0.2f, 0.6f, 1.0f), 1.5f),
                    muzzle.f_82479_,
                    muzzle.f_82480_,
                    muzzle.f_82481_,
                    2,
                    0.2, 0.2, 0.2,
                    0
            );

            // Plays once, on the first CHARGING tick, and only if ModSounds.GASTER_BLASTER.get()
            // isn't null; CHARGING then ends when timer reaches 15.
            if (timer == 1) {

                SoundEvent sound = ModSounds.GASTER_BLASTER.get();

                if (sound != null) {
                    sl.m_5594_(
                            null,
                            this.m_20183_(),
                            sound,
                            SoundSource.HOSTILE,
                            1.0f,
                            1.0f
                    );
                }
            }

            if (timer >= CHARGE_TIME) {
                timer = 0;
                state = State.FIRING;
            }

        } else if (state == State.FIRING) {

            timer++;

            Vec3 muzzle = getMuzzlePosition();

            // Samples 0.35 apart, from 0 to just under 10, give about 29 points, and each point
            // gets particles and its own 1-unit box.
            for (double i = 0; i < BEAM_LENGTH; i += STEP) {

                Vec3 p = muzzle.m_82549_(dir.m_82490_(i));

                // 🔥 外側（白）
                sl.m_8767_(
                        ParticleTypes.f_123810_,
                        p.f_82479_,
                        p.f_82480_,
                        p.f_82481_,
                        1,
                        0.02,
                        0.02,
                        0.02,
                        0
                );

                // 🔥 内側（青）
                sl.m_8767_(
                        new DustParticleOptions(new org.joml.Vector3f(0.3f, 0.7f, 1.0f), 1.2f),
                        p.f_82479_,
                        p.f_82480_,
                        p.f_82481_,
                        1,
                        0.05,
                        0.05,
                        0.05,
                        0
                );

                AABB box = new AABB(
                        p.f_82479_ - 0.5, p.f_82480_ - 0.5, p.f_82481_ - 0.5,
                        p.f_82479_ + 0.5, p.f_82480_ + 0.5, p.f_82481_ + 0.5
                );

                // 🔥 着弾
                sl.m_8767_(
                        ParticleTypes.f_235902_,
                        p.f_82479_,
                        p.f_82480_,
                        p.f_82481_,
                        1,
                        0,
                        0,
                        0,
                        0
                );

                // Entities aren't deduplicated: the boxes are 1 wide but only 0.35 apart, so an
                // entity inside several boxes gets m_6469_ with 2.0 once per box on every FIRING
                // tick.
                for (LivingEntity e : sl.m_45976_(LivingEntity.class, box)) {
                    e.m_6469_(sl.m_269111_().m_269425_(), 2.0f);
                }
            }


            // timer > 10 requests removal on the 11th FIRING tick, after that tick's beam has
            // already dealt its damage.
            if (timer > 10) {
                this.m_146870_();
            }
        }
    }

    // =========================
    // 🔥 muzzle統一（超重要）
    // =========================
    private Vec3 getMuzzlePosition() {

        // A forward vector built from m_146908_ and m_146909_, scaled by 1.2 and added to m_20182_
        // raised by 0.2, gives the single point that the aim trace, charge particles and beam all
        // start from.
        Vec3 forward = new Vec3(
                -Mth.m_14031_((float) Math.toRadians(this.m_146908_())) *
                        Mth.m_14089_((float) Math.toRadians(this.m_146909_())),
                -Mth.m_14031_((float) Math.toRadians(this.m_146909_())),
                Mth.m_14089_((float) Math.toRadians(this.m_146908_())) *
                        Mth.m_14089_((float) Math.toRadians(this.m_146909_()))
        );

        return this.m_20182_()
                .m_82520_(0, 0.2, 0)
                .m_82549_(forward.m_82490_(1.2)); // ← 先端基準
    }

    // =========================
    // 🔥 照準ライン（重要）
    // =========================
    private void spawnAimTrace(ServerLevel sl, Vec3 start, Vec3 dir) {

        // Twelve markers, from 0 to 5.5 units out and 0.5 apart, run from the muzzle along the
        // direction.
        for (double i = 0; i < 6; i += 0.5) {

            Vec3 p = start.m_82549_(dir.m_82490_(i));

            sl.m_8767_(
                    ParticleTypes.f_123810_,
                    p.f_82479_,
                    p.f_82480_,
                    p.f_82481_,
                    1,
                    0, 0, 0,
                    0
            );
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("timer", timer);
        // Stored by name so that m_7378_ can map it back with valueOf.
        tag.m_128359_("state", state.name());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.timer = tag.m_128451_("timer");

        if (tag.m_128441_("state")) {
            // The state is replaced only when m_128441_("state") is true. valueOf then needs the
            // text to be exactly AIMING, CHARGING or FIRING, as m_7380_ writes it, or it throws.
            this.state = State.valueOf(tag.m_128461_("state"));
        }
    }
}

package com.yourname.yourmod.client.particles;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class BeamParticleManager {

    /**
     * One white particle every step along dir from start, out to length. A step of 0 or less
     * draws nothing.
     */
    public static void spawnBeam(Level level, Vec3 start, Vec3 dir, double length, double step) {
        if (step <= 0) return;

        Vec3 d = dir.m_82541_();

        for (double i = 0; i < length; i += step) {
            Vec3 p = start.m_82549_(d.m_82490_(i));
            level.m_7106_(ParticleTypes.f_123810_, p.f_82479_, p.f_82480_, p.f_82481_, 0, 0, 0);
        }
    }
}

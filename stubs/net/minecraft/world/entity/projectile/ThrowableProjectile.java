// Stand-in for Minecraft's ThrowableProjectile: gravity from getGravity.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }

    protected float m_7139_() { return 0.03f; }
    @Override protected float gravity() { return m_7139_(); }
}

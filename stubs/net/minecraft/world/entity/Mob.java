// Stand-in for Minecraft's Mob: a living entity that moves by its motion and stands on the ground
// it was spawned at (there are no blocks).
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation();
    private Double groundY;

    public Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    public PathNavigation getNavigation() { return navigation; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (level.isClientSide || !isAlive()) return;
        if (groundY == null) groundY = getY();
        setOnGround(getY() <= groundY);
        travel();
        if (getY() < groundY) setPos(getX(), groundY, getZ());
    }
}

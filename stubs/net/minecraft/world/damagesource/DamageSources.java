// Stand-in for Minecraft's DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource playerAttack(Player player) { return new DamageSource("player", player); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource("mob", mob); }
    public DamageSource magic() { return new DamageSource("magic", null); }
    public DamageSource generic() { return new DamageSource("generic", null); }
    public DamageSource onFire() { return new DamageSource("onFire", null); }
    public DamageSource explosion(Entity source) { return new DamageSource("explosion", source); }
    public DamageSource genericKill() { return new DamageSource("genericKill", null); }
    /**
     * The projectile itself is dropped; Minecraft keeps it as the direct entity beside the owner.
     */
    public DamageSource fireball(Entity fireball, Entity owner) { return new DamageSource("fireball", owner); }
    public DamageSource arrow(Entity arrow, Entity owner) { return new DamageSource("arrow", owner); }

    public DamageSource m_269075_(Player player) { return playerAttack(player); }
    public DamageSource m_269264_() { return magic(); }
    public DamageSource m_269425_() { return generic(); }
    public DamageSource m_269549_() { return onFire(); }
}

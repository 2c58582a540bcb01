// Stand-in for Minecraft's LivingEntity: attributes, health, effects, damage with LivingHurtEvent and
// LivingDeathEvent, and a plain movement step.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import net.minecraft.client.main.Console;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    public int f_20916_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        initHealth();
    }

    protected LivingEntity(EntityType<?> type, Level level, Entity twin) {
        super(type, level, twin);
        initHealth();
    }

    private void initHealth() {
        if (state.health < 0) state.health = getMaxHealth();
    }

    @Override protected void m_8097_() { }
    @Override protected void m_7378_(net.minecraft.nbt.CompoundTag tag) { }
    @Override protected void m_7380_(net.minecraft.nbt.CompoundTag tag) { }

    // attributes
    public AttributeInstance getAttribute(Attribute attribute) {
        return state.attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }
    public AttributeInstance m_21051_(Attribute attribute) { return getAttribute(attribute); }
    public double getAttributeValue(Attribute attribute) { return getAttribute(attribute).getValue(); }

    // health
    public float getHealth() { return state.health; }
    public float m_21223_() { return getHealth(); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public float m_21233_() { return getMaxHealth(); }
    public void setHealth(float health) { state.health = Math.max(0, Math.min(getMaxHealth(), health)); }
    public void m_21153_(float health) { setHealth(health); }
    public void heal(float amount) {
        if (state.health > 0) setHealth(state.health + amount);
    }
    public void m_5634_(float amount) { heal(amount); }
    public boolean isDeadOrDying() { return state.health <= 0; }
    @Override public boolean isAlive() { return super.isAlive() && !state.dead; }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // The amount lands in full with no armor, absorption or immunity window after a hit,
        // unlike Minecraft, so two hits in one tick both count.
        if (level.isClientSide || !isAlive() || isDeadOrDying()) return false;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        amount = event.getAmount();
        if (amount <= 0) return false;
        f_20916_ = 10;
        setHealth(state.health - amount);
        if (isDeadOrDying()) die(source);
        return true;
    }

    public void die(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        state.dead = true;
        Console.print("[death] " + getName().getString());
        // Other entities are removed at once; Minecraft keeps a dead mob in the world for its
        // death animation before removing it.
        if (!(this instanceof net.minecraft.world.entity.player.Player)) discard();
    }

    @Override
    public void kill() {
        hurt(damageSources().genericKill(), Float.MAX_VALUE);
    }

    /** Back to life at full health with no effects (a player's respawn). */
    protected void revive() {
        state.dead = false;
        state.effects.clear();
        state.health = getMaxHealth();
    }

    public void knockback(double strength, double x, double z) {
        strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength <= 0) return;
        Vec3 push = new Vec3(x, 0, z).normalize().scale(strength);
        Vec3 m = getDeltaMovement();
        setDeltaMovement(m.x / 2 - push.x, onGround() ? Math.min(0.4, m.y / 2 + strength) : m.y, m.z / 2 - push.z);
    }

    // effects
    public boolean addEffect(MobEffectInstance effect) {
        // A new instance replaces any current one of the same effect, where Minecraft merges them
        // and keeps the stronger or longer one.
        state.effects.put(effect.getEffect(), effect);
        return true;
    }
    public boolean m_7292_(MobEffectInstance effect) { return addEffect(effect); }
    public boolean removeEffect(MobEffect effect) { return state.effects.remove(effect) != null; }
    public boolean m_21195_(MobEffect effect) { return removeEffect(effect); }
    public MobEffectInstance getEffect(MobEffect effect) { return state.effects.get(effect); }
    public Collection<MobEffectInstance> getActiveEffects() { return state.effects.values(); }

    // items
    /** Mobs here hold nothing; players hold their inventory's selected stack. */
    public ItemStack getMainHandItem() { return ItemStack.f_41583_; }
    public ItemStack m_21205_() { return getMainHandItem(); }
    public ItemStack getItemInHand(InteractionHand hand) { return ItemStack.f_41583_; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_20916_ > 0) f_20916_--;
        if (!level.isClientSide) {
            for (MobEffectInstance e : new ArrayList<>(state.effects.values())) {
                if (!e.tick()) state.effects.remove(e.getEffect());
            }
        }
    }

    /** One movement step: move by the motion, then gravity (or levitation) and drag. */
    protected void travel() {
        Vec3 m = getDeltaMovement();
        if (m.lengthSqr() > 1.0E-7) move(MoverType.SELF, m);
        double my = m.y;
        MobEffectInstance lev = getEffect(MobEffects.LEVITATION);
        if (lev != null) my += (0.05 * (lev.getAmplifier() + 1) - my) * 0.2;
        else if (!isNoGravity()) my = onGround() && my <= 0 ? 0 : (my - 0.08) * 0.98;
        double drag = onGround() ? 0.546 : 0.91;
        setDeltaMovement(m.x * drag, my, m.z * drag);
    }
}

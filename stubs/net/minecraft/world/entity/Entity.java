// Stand-in for Minecraft's Entity: position, motion, rotation, box, flags and saved data, plainly.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final EntityType<?> type;
    protected Level level;
    private final int id;
    protected UUID uuid = UUID.randomUUID();
    final EntityState state;

    public int f_19797_;
    public float f_19789_;
    public boolean f_19794_;
    public int f_19802_;
    public boolean f_19812_, hurtMarked;
    public boolean f_19864_;
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    private final RandomSource random = RandomSource.create();

    public Entity(EntityType<?> type, Level level) {
        this(type, level, new EntityState(), NEXT_ID.getAndIncrement());
    }

    /** A twin over another entity's body, with its id (the LocalPlayer of a ServerPlayer). */
    protected Entity(EntityType<?> type, Level level, Entity twin) {
        this(type, level, twin.state, twin.id);
    }

    private Entity(EntityType<?> type, Level level, EntityState state, int id) {
        this.type = type;
        this.level = level;
        this.state = state;
        this.id = id;
        m_8097_();
    }

    protected abstract void m_8097_();
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);

    public void m_8119_() { baseTick(); }
    public void tick() { m_8119_(); }

    /** Fire burns down; air and effects are handled by subclasses. */
    protected void baseTick() {
        // Only fire counts down here; Minecraft's baseTick also handles water, lava, portals and
        // fire damage.
        if (state.fireTicks > 0) state.fireTicks--;
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public Level m_9236_() { return level; }
    public int getId() { return id; }
    public int m_19879_() { return id; }
    public UUID getUUID() { return uuid; }
    public UUID m_20148_() { return uuid; }
    public RandomSource m_217043_() { return random; }
    public MinecraftServer getServer() { return level.getServer(); }
    public MinecraftServer m_20194_() { return getServer(); }
    public CompoundTag getPersistentData() { return state.persistentData; }

    public Component getName() {
        return state.customName != null ? state.customName : Component.literal(type.getDescription());
    }
    public Component m_7755_() { return getName(); }
    public void m_6593_(Component name) { state.customName = name; }
    public void m_20340_(boolean visible) { state.customNameVisible = visible; }

    // position and movement
    public double getX() { return state.x; }
    public double getY() { return state.y; }
    public double getZ() { return state.z; }
    public double m_20185_() { return state.x; }
    public double m_20186_() { return state.y; }
    public double m_20189_() { return state.z; }
    public Vec3 position() { return new Vec3(state.x, state.y, state.z); }
    public Vec3 m_20182_() { return position(); }
    public BlockPos blockPosition() { return BlockPos.containing(state.x, state.y, state.z); }
    public BlockPos m_20183_() { return blockPosition(); }

    public void setPos(double x, double y, double z) { state.x = x; state.y = y; state.z = z; }
    public void m_6034_(double x, double y, double z) { setPos(x, y, z); }
    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }
    public void m_6021_(double x, double y, double z) { teleportTo(x, y, z); }

    public Vec3 getDeltaMovement() { return state.motion; }
    public Vec3 m_20184_() { return state.motion; }
    public void setDeltaMovement(Vec3 v) { state.motion = v; }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
    public void m_20256_(Vec3 v) { setDeltaMovement(v); }
    public void m_20334_(double x, double y, double z) { setDeltaMovement(x, y, z); }
    public void push(double x, double y, double z) {
        setDeltaMovement(state.motion.add(x, y, z));
        f_19864_ = true;
    }
    public void m_5997_(double x, double y, double z) { push(x, y, z); }

    /** Moves by the given offset; there are no blocks to collide with. */
    public void move(MoverType type, Vec3 by) { setPos(state.x + by.x, state.y + by.y, state.z + by.z); }

    // rotation
    public float getYRot() { return state.yRot; }
    public float getXRot() { return state.xRot; }
    public float m_146908_() { return state.yRot; }
    public float m_146909_() { return state.xRot; }
    public void setYRot(float r) { state.yRot = r; }
    public void setXRot(float r) { state.xRot = r; }
    public void m_146922_(float r) { setYRot(r); }
    public void m_146926_(float r) { setXRot(r); }
    public void m_5616_(float r) { state.yHeadRot = r; }
    public void m_5618_(float r) { state.yBodyRot = r; }

    public Vec3 getLookAngle() {
        float pitch = state.xRot * ((float) Math.PI / 180F);
        float yaw = -state.yRot * ((float) Math.PI / 180F);
        float cy = Mth.cos(yaw), sy = Mth.sin(yaw), cp = Mth.cos(pitch), sp = Mth.sin(pitch);
        return new Vec3(sy * cp, -sp, cy * cp);
    }
    public Vec3 m_20154_() { return getLookAngle(); }

    /** Turns to look along a direction. */
    public void lookAlong(Vec3 dir) {
        Vec3 d = dir.normalize();
        setYRot((float) Math.toDegrees(Math.atan2(-d.x, d.z)));
        setXRot((float) Math.toDegrees(-Math.asin(d.y)));
    }

    // size
    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }
    public float m_20206_() { return getBbHeight(); }
    public float getEyeHeight() { return getBbHeight() * 0.85f; }
    public float m_20192_() { return getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(state.x, state.y + getEyeHeight(), state.z); }
    public AABB getBoundingBox() {
        double w = getBbWidth() / 2;
        return new AABB(state.x - w, state.y, state.z - w, state.x + w, state.y + getBbHeight(), state.z + w);
    }
    public AABB m_20191_() { return getBoundingBox(); }
    public float distanceTo(Entity e) { return (float) position().distanceTo(e.position()); }
    public float m_20270_(Entity e) { return distanceTo(e); }

    // flags
    public boolean onGround() { return state.onGround; }
    public boolean m_20096_() { return state.onGround; }
    public void setOnGround(boolean v) { state.onGround = v; }
    public boolean m_20142_() { return state.sprinting; }
    public void setSprinting(boolean v) { state.sprinting = v; }
    public boolean m_6144_() { return state.shiftKeyDown; }
    public void setShiftKeyDown(boolean v) { state.shiftKeyDown = v; }
    public boolean m_20069_() { return state.inWater; }
    public void setInWater(boolean v) { state.inWater = v; }
    public boolean isNoGravity() { return state.noGravity; }
    public void setNoGravity(boolean v) { state.noGravity = v; }
    public void m_20242_(boolean v) { setNoGravity(v); }
    public void m_20225_(boolean v) { state.silent = v; }
    public boolean isInvisible() { return state.invisible; }
    public void setInvisible(boolean v) { state.invisible = v; }
    public void m_6842_(boolean v) { setInvisible(v); }
    public int getRemainingFireTicks() { return state.fireTicks; }
    public void setSecondsOnFire(int seconds) { state.fireTicks = Math.max(state.fireTicks, seconds * 20); }
    public void m_20254_(int seconds) { setSecondsOnFire(seconds); }
    public int getAirSupply() { return state.airSupply; }
    public void setAirSupply(int air) { state.airSupply = air; }
    public void m_20301_(int air) { setAirSupply(air); }
    public int getMaxAirSupply() { return 300; }
    public int m_6062_() { return getMaxAirSupply(); }

    // life
    public boolean isAlive() { return !state.removed; }
    public boolean m_6084_() { return isAlive(); }
    public boolean isRemoved() { return state.removed; }
    public void discard() { state.removed = true; }
    public void m_146870_() { discard(); }
    public void kill() { discard(); }

    public DamageSources damageSources() { return level.damageSources(); }
    public DamageSources m_269291_() { return damageSources(); }
    /** Plain entities take no damage. */
    public boolean hurt(DamageSource source, float amount) { return false; }
    public boolean m_6469_(DamageSource source, float amount) { return hurt(source, amount); }

    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }
    public SoundSource m_5720_() { return getSoundSource(); }
    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (!state.silent) level.playSound(null, state.x, state.y, state.z, sound, getSoundSource(), volume, pitch);
    }
    public void m_5496_(SoundEvent sound, float volume, float pitch) { playSound(sound, volume, pitch); }

    @Override
    public String toString() {
        return type + " #" + id;
    }
}

// Stand-in for Minecraft's Level: entities, queries, sounds, particles, light, redstone, explosions.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.client.main.Console;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }

    public final boolean isClientSide, f_46443_;
    public final RandomSource random, f_46441_;
    protected final WorldState world;
    private final DamageSources damageSources = new DamageSources();
    private final WorldBorder worldBorder = new WorldBorder();

    protected Level(WorldState world, boolean clientSide) {
        this.world = world;
        this.isClientSide = this.f_46443_ = clientSide;
        this.random = this.f_46441_ = RandomSource.create();
    }

    public abstract MinecraftServer getServer();

    /** The entities as this side sees them. */
    public List<Entity> entities() { return new ArrayList<>(world.entities); }

    public List<? extends Player> players() {
        List<Player> list = new ArrayList<>();
        for (Entity e : entities()) if (e instanceof Player p) list.add(p);
        return list;
    }
    public List<? extends Player> m_6907_() { return players(); }

    public Player getPlayerByUUID(UUID id) {
        for (Player p : players()) if (p.getUUID().equals(id)) return p;
        return null;
    }
    public Player m_46003_(UUID id) { return getPlayerByUUID(id); }

    public Entity getEntity(int id) {
        for (Entity e : entities()) if (e.getId() == id) return e;
        return null;
    }
    public Entity m_6815_(int id) { return getEntity(id); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> cls, AABB box, Predicate<? super T> filter) {
        List<T> list = new ArrayList<>();
        for (Entity e : entities()) {
            if (cls.isInstance(e) && e.isAlive() && e.getBoundingBox().intersects(box) && filter.test(cls.cast(e))) {
                list.add(cls.cast(e));
            }
        }
        return list;
    }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> cls, AABB box) { return getEntitiesOfClass(cls, box, e -> true); }
    public <T extends Entity> List<T> m_6443_(Class<T> cls, AABB box, Predicate<? super T> filter) { return getEntitiesOfClass(cls, box, filter); }
    public <T extends Entity> List<T> m_45976_(Class<T> cls, AABB box) { return getEntitiesOfClass(cls, box); }
    public List<Entity> getEntities(Entity except, AABB box) { return getEntitiesOfClass(Entity.class, box, e -> e != except); }
    public List<Entity> m_45933_(Entity except, AABB box) { return getEntities(except, box); }

    /**
     * Always accepts and logs the entity, putting it in the one shared list that both levels read,
     * unlike Minecraft, where each side tracks its own entities.
     */
    public boolean addFreshEntity(Entity entity) {
        world.entities.add(entity);
        Console.print("[spawn] " + entity + " at " + entity.position());
        return true;
    }
    public boolean m_7967_(Entity entity) { return addFreshEntity(entity); }

    /**
     * Only logs the sound's id, source and spot; the excluded player, volume and pitch are
     * ignored, so no one hears anything.
     */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Console.print("[sound] " + sound.getLocation() + " " + source + " at " + new Vec3(x, y, z));
    }
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, x, y, z, sound, source, volume, pitch);
    }
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        playSound(null, x, y, z, sound, source, volume, pitch);
    }
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        playLocalSound(x, y, z, sound, source, volume, pitch, distanceDelay);
    }

    /**
     * Counts the particle by name on either side, ignoring its position and motion.
     */
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        Console.particles(particle.name(), 1);
    }
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        addParticle(particle, x, y, z, dx, dy, dz);
    }

    /**
     * Light and signal come from console-set values for the block column, ignoring height: light
     * defaults to 15 and signal to 0.
     */
    public int getMaxLocalRawBrightness(BlockPos pos) { return world.light.getOrDefault(WorldState.column(pos.getX(), pos.getZ()), 15); }
    public int m_46803_(BlockPos pos) { return getMaxLocalRawBrightness(pos); }
    public int getBestNeighborSignal(BlockPos pos) { return world.redstone.getOrDefault(WorldState.column(pos.getX(), pos.getZ()), 0); }
    public int m_277086_(BlockPos pos) { return getBestNeighborSignal(pos); }

    public WorldState world() { return world; }
    public WorldBorder getWorldBorder() { return worldBorder; }
    public int getMinBuildHeight() { return -64; }
    public int getMaxBuildHeight() { return 320; }
    public DamageSources damageSources() { return damageSources; }
    public DamageSources m_269111_() { return damageSources; }

    /** Hurts the living entities within twice the radius, more the nearer they are. */
    public Explosion explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        // Unlike Minecraft, no blocks break, nothing is pushed back, blocks never shield anyone
        // and the interaction is ignored.
        Console.print("[explode] at " + new Vec3(x, y, z) + " radius " + radius);
        Vec3 center = new Vec3(x, y, z);
        double reach = radius * 2.0;
        for (LivingEntity e : getEntitiesOfClass(LivingEntity.class, new AABB(x, y, z, x, y, z).inflate(reach))) {
            double impact = 1.0 - e.position().distanceTo(center) / reach;
            if (impact > 0) e.hurt(damageSources.explosion(source), (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
        }
        return new Explosion(x, y, z, radius);
    }
    public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        return explode(source, x, y, z, radius, interaction);
    }
}

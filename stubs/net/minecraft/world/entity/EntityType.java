// Stand-in for Minecraft's EntityType: an id, a size and a factory.
package net.minecraft.world.entity;

import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Mob> ZOMBIE = new EntityType<>("minecraft:zombie", Mob::new, 0.6f, 1.95f);
    public static final EntityType<Mob> COW = new EntityType<>("minecraft:cow", Mob::new, 0.9f, 1.4f);
    public static final EntityType<Villager> VILLAGER = new EntityType<>("minecraft:villager", Villager::new, 0.6f, 1.95f);
    public static final EntityType<net.minecraft.world.entity.player.Player> PLAYER = new EntityType<>("minecraft:player", null, 0.6f, 1.8f);
    public static final EntityType<Entity> ARROW = new EntityType<>("minecraft:arrow", null, 0.5f, 0.5f);
    public static final EntityType<Entity> SMALL_FIREBALL = new EntityType<>("minecraft:small_fireball", null, 0.3125f, 0.3125f);

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    private final String id;
    private final EntityFactory<T> factory;
    private final float width, height;

    EntityType(String id, EntityFactory<T> factory, float width, float height) {
        this.id = id;
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    public T create(Level level) { return factory.create(this, level); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    /**
     * Builds a plain String from the id, so "minecraft:small_fireball" gives "Small fireball";
     * Minecraft's version returns a translated Component.
     */
    public String getDescription() {
        String path = id.substring(id.indexOf(':') + 1);
        return Character.toUpperCase(path.charAt(0)) + path.substring(1).replace('_', ' ');
    }
    @Override public String toString() { return id; }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6f, height = 1.8f;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category is dropped here; Minecraft's builder keeps it on the type it builds.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * These two ignore their argument, unlike Minecraft's builder, which stores it on the
         * built type.
         */
        public Builder<T> m_20702_(int range) { return this; }
        public Builder<T> m_20717_(int interval) { return this; }
        public EntityType<T> m_20712_(String id) { return new EntityType<>(id, factory, width, height); }
    }
}

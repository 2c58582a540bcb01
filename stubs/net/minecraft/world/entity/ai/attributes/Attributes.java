// Stand-in for Minecraft's Attributes, with vanilla defaults.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute MAX_HEALTH = new Attribute("max_health", 20.0);
    public static final Attribute KNOCKBACK_RESISTANCE = new Attribute("knockback_resistance", 0.0);
    /**
     * These two defaults match a player's values, not Minecraft's defaults of 0.7 and 2.0.
     */
    public static final Attribute MOVEMENT_SPEED = new Attribute("movement_speed", 0.1);
    public static final Attribute ATTACK_DAMAGE = new Attribute("attack_damage", 1.0);
    public static final Attribute ATTACK_KNOCKBACK = new Attribute("attack_knockback", 0.0);

    public static final Attribute f_22276_ = MAX_HEALTH;
    public static final Attribute f_22278_ = KNOCKBACK_RESISTANCE;
    public static final Attribute f_22279_ = MOVEMENT_SPEED;
    public static final Attribute f_22281_ = ATTACK_DAMAGE;
    public static final Attribute f_22282_ = ATTACK_KNOCKBACK;
}

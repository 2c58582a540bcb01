// Stand-in for Minecraft's MobEffects: the effects the mod uses.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect MOVEMENT_SPEED = new MobEffect("speed");
    public static final MobEffect MOVEMENT_SLOWDOWN = new MobEffect("slowness");
    public static final MobEffect DIG_SLOWDOWN = new MobEffect("mining_fatigue");
    public static final MobEffect JUMP = new MobEffect("jump_boost");
    public static final MobEffect REGENERATION = new MobEffect("regeneration");
    public static final MobEffect DAMAGE_RESISTANCE = new MobEffect("resistance");
    public static final MobEffect FIRE_RESISTANCE = new MobEffect("fire_resistance");
    public static final MobEffect BLINDNESS = new MobEffect("blindness");
    public static final MobEffect NIGHT_VISION = new MobEffect("night_vision");
    public static final MobEffect HUNGER = new MobEffect("hunger");
    public static final MobEffect POISON = new MobEffect("poison");
    public static final MobEffect SATURATION = new MobEffect("saturation");
    public static final MobEffect LEVITATION = new MobEffect("levitation");

    public static final MobEffect f_19596_ = MOVEMENT_SPEED;
    public static final MobEffect f_19597_ = MOVEMENT_SLOWDOWN;
    public static final MobEffect f_19599_ = DIG_SLOWDOWN;
    public static final MobEffect f_19603_ = JUMP;
    public static final MobEffect f_19605_ = REGENERATION;
    public static final MobEffect f_19606_ = DAMAGE_RESISTANCE;
    public static final MobEffect f_19607_ = FIRE_RESISTANCE;
    public static final MobEffect f_19610_ = BLINDNESS;
    public static final MobEffect f_19611_ = NIGHT_VISION;
    public static final MobEffect f_19612_ = HUNGER;
    public static final MobEffect f_19614_ = POISON;
    public static final MobEffect f_19618_ = SATURATION;
    public static final MobEffect f_19620_ = LEVITATION;
}

// Stand-in helper: the state an entity shares with its twin on the other side (LocalPlayer and
// ServerPlayer are two objects over one body, as position and motion stay equal in the game).
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.phys.Vec3;

final class EntityState {
    double x, y, z;
    Vec3 motion = Vec3.ZERO;
    float yRot, xRot, yHeadRot, yBodyRot;
    boolean onGround = true, sprinting, shiftKeyDown, inWater, invisible, noGravity, silent, customNameVisible;
    int airSupply = 300, fireTicks;
    Component customName;
    final CompoundTag persistentData = new CompoundTag();
    boolean removed;
    // living entities
    float health = -1;
    boolean dead;
    final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
}

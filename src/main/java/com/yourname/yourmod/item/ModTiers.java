/*
 * Defines one tool tier whose numbers item code reads through the Tier interface. Each getter
 * returns the value given to the constructor, unchanged.
 */
package com.yourname.yourmod.item;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public enum ModTiers implements Tier {

    // Spoon of Justice: between iron and diamond.
    UNDERGROUND(3, 1200, 7.0f, 2.5f, 12);

    private final int level;
    private final int uses;
    private final float speed;
    private final float damage;
    private final int enchantmentValue;

    /**
     * Arguments are taken as level, uses, speed, damage, enchantmentValue. So UNDERGROUND is level
     * 3, 1200 uses, speed 7.0, damage bonus 2.5 and enchantability 12.
     */
    ModTiers(int level, int uses, float speed, float damage, int enchantmentValue) {
        this.level = level;
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
        this.enchantmentValue = enchantmentValue;
    }

    @Override
    public int getUses() {
        return uses;
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public float getAttackDamageBonus() {
        // A bonus that the item built on this tier adds to its own base damage, not a total.
        return damage;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public int getEnchantmentValue() {
        return enchantmentValue;
    }

    @Override
    public Ingredient getRepairIngredient() {
        // Cannot be repaired with an item.
        return Ingredient.EMPTY;
    }
}

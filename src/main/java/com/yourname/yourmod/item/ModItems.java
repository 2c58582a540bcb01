/*
 * Registers two items: a sword whose hits pin the target in place, and a phone. register must be
 * given the event bus so the deferred entries get created; the fields resolve only after that.
 */
package com.yourname.yourmod.item;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "yourmod");

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }

    /**
     * Sword built on ModTiers.UNDERGROUND, with 7 and -2.4 as its damage and speed modifiers. It
     * overrides the hit hook to add the slowness effect.
     */
    public static final RegistryObject<Item> SPOON_OF_JUSTICE = ITEMS.register("spoon_of_justice",
            () -> new SwordItem(ModTiers.UNDERGROUND, 7, -2.4f, new Item.Properties().m_41486_().m_41487_(1)){
                @Override
                public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
                    // The effect is applied only when not on the client. The parent result is
                    // returned either way, so the normal sword hit behaviour is kept.
                    if (!target.m_9236_().f_46443_) {
                        // Apply Absolute Slowness (Level 255) - 5 seconds
                        // Duration 100 ticks (5 seconds), amplifier 254 (effectively stationary)
                        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 254, false, false, true));
                    }
                    return super.m_7579_(stack, target, attacker);
                }
            });
    public static final RegistryObject<Item> PHONE = ITEMS.register("phone", () -> new PhoneItem(new Item.Properties().m_41487_(1)));

}

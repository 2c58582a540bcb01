// Stand-in for Minecraft's Villager: a mob with a few trade offers.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class Villager extends Mob {
    private final MerchantOffers offers = new MerchantOffers();

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
        // Fixed offers made in the constructor; Minecraft's villager picks its offers from its
        // profession and level.
        offers.add(new MerchantOffer(new ItemStack(Items.EMERALD, 1), new ItemStack(Items.BREAD, 6), 16, 1, 0.05f));
        offers.add(new MerchantOffer(new ItemStack(Items.EMERALD, 3), new ItemStack(Items.DIAMOND, 1), 12, 5, 0.05f));
        offers.add(new MerchantOffer(new ItemStack(Items.EMERALD, 5), new ItemStack(Items.ENCHANTED_BOOK, 1), 12, 10, 0.2f));
    }

    public MerchantOffers getOffers() { return offers; }
}

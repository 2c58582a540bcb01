/*
 * Builds a new offer list with one GMerchantOffer per original offer, priced by GTradeManager from
 * that offer's m_45368_ stack, so every call rolls the prices again.
 */
package com.yourname.yourmod.bank;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class GVillagerTradeManager {

    public static MerchantOffers convert(MerchantOffers oldOffers) {

        MerchantOffers newOffers = new MerchantOffers();

        for (MerchantOffer offer : oldOffers) {

            ItemStack result = offer.m_45368_();
            int price = GTradeManager.getGPrice(result);

            newOffers.add(new GMerchantOffer(offer, price));
        }

        return newOffers;
    }
}

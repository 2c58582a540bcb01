/*
 * A trade offer that copies eight values from an existing MerchantOffer into its own super
 * constructor and carries a fixed G price alongside them, read back with getGPrice.
 */
package com.yourname.yourmod.bank;

import net.minecraft.world.item.trading.MerchantOffer;

public class GMerchantOffer extends MerchantOffer {

    private final int gPrice;

    public GMerchantOffer(MerchantOffer old, int price) {

        super(
                old.m_45352_(),        // A
                old.m_45364_(),        // B
                old.m_45368_(),        // result
                old.m_45371_(),
                old.m_45373_(),
                old.m_45379_(),
                old.m_45378_(),
                old.m_45375_()         // demand
        );

        this.gPrice = price;
    }

    public int getGPrice() {
        return gPrice;
    }
}

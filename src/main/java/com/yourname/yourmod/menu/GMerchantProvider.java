/*
 * Opens a GMerchantMenu titled SHOP on the server. Each new menu gets the same MerchantOffers
 * instance that was given to the constructor, so use counts recorded by buy carry over between
 * openings.
 */
package com.yourname.yourmod.menu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.trading.MerchantOffers;

public class GMerchantProvider implements MenuProvider {
    private final MerchantOffers offers;

    public GMerchantProvider(MerchantOffers offers) {
        this.offers = offers;
    }

    @Override
    public Component m_5446_() {
        return Component.m_237113_("SHOP");
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) {
        return new GMerchantMenu(id, inv, offers);
    }
}

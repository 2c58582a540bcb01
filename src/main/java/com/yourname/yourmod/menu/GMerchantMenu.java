/*
 * Shop menu that sells items for G rather than for traded items, with no merchant entity behind
 * it. The server side is built from a MerchantOffers list. The client side rebuilds that list from
 * a buffer, which writeOffers must fill in the same order: the count, then for each offer the
 * result stack, the use count and the G price. buy checks and deducts G through BankManager, then
 * hands over a copy of the result. The menu has no slots, so shift-click always returns an empty
 * stack.
 */
package com.yourname.yourmod.menu;

import com.yourname.yourmod.bank.BankManager;
import com.yourname.yourmod.bank.GMerchantOffer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class GMerchantMenu extends AbstractContainerMenu {
    /**
     * Shared with whoever supplied it; buy increments use counts on these same offer objects.
     */
    private final MerchantOffers offers;
    // We don't have a merchant entity, so we handle trades manually via offers list and check/remove G.

    public GMerchantMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        super(ModMenus.G_MERCHANT_MENU.get(), id);
        this.offers = readOffers(buf);
    }

    public GMerchantMenu(int id, Inventory inv, MerchantOffers offers) {
        super(ModMenus.G_MERCHANT_MENU.get(), id);
        this.offers = offers;
    }

    private static MerchantOffers readOffers(FriendlyByteBuf buf) {
        MerchantOffers offers = new MerchantOffers();
        // The count is read first and drives the loop, so every later field must follow in the
        // order writeOffers writes them.
        int size = buf.readInt();
        for (int i = 0; i < size; i++) {
            ItemStack result = buf.m_130267_();
            int uses = buf.readInt();
            int price = buf.readInt();

            // Create fake offer
            MerchantOffer offer = new MerchantOffer(ItemStack.f_41583_, result, uses, 0, 0f);
            offers.add(new GMerchantOffer(offer, price));
        }
        return offers;
    }

    public static void writeOffers(FriendlyByteBuf buf, MerchantOffers offers) {
        buf.writeInt(offers.size());
        for (MerchantOffer offer : offers) {
            buf.m_130055_(offer.m_45368_());
            buf.writeInt(offer.m_45373_());
            // If MerchantOffer is not GMerchantOffer, price is 0.
            int price = 0;
            if (offer instanceof GMerchantOffer gOffer) {
                price = gOffer.getGPrice();
            }
            buf.writeInt(price);
        }
    }

    public MerchantOffers getOffers() {
        return offers;
    }

    // Logic to buy
    public boolean buy(Player player, int index) {
        // Out-of-range indices, plain MerchantOffer entries and non-server players all end in
        // false without touching G.
        if (index < 0 || index >= offers.size()) return false;
        MerchantOffer offer = offers.get(index);

        if (offer instanceof GMerchantOffer gOffer) {
            if (player instanceof ServerPlayer serverPlayer) {
                // G is removed before the item is given. If removeG refuses, nothing changes and
                // the player gets a message.
                if (BankManager.removeG(serverPlayer, gOffer.getGPrice())) {
                    // Give Item
                    ItemStack result = offer.m_45368_().m_41777_();
                    // If the inventory does not take the whole copy, the stack is passed on to
                    // m_36176_.
                    if (!player.m_36356_(result)) {
                         player.m_36176_(result, false);
                    }
                    offer.m_45374_();
                    return true;
                } else {
                    player.m_213846_(Component.m_237113_("Not enough G!"));
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Always true, so the menu never closes itself on a validity check.
        return true;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }
}

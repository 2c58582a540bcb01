/*
 * Sends a list of shop offers to a client and opens a shop screen there. encode writes a count and
 * then, per offer, an item stack, an int from m_45373_ and a price. decode reads the same fields
 * back in the same order into GMerchantOffer wrappers, and handle builds a GMerchantMenu from them
 * and shows a GMerchantScreen.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.bank.GMerchantOffer;
import com.yourname.yourmod.menu.GMerchantMenu;
import com.yourname.yourmod.screen.GMerchantScreen;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraftforge.network.NetworkEvent;

public class OpenGShopPacket {
    private final MerchantOffers offers;

    public OpenGShopPacket(MerchantOffers offers) {
        this.offers = offers;
    }

    public static void encode(OpenGShopPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.offers.size());
        for (MerchantOffer offer : msg.offers) {
            buf.m_130055_(offer.m_45368_());
            buf.writeInt(offer.m_45373_());

            // Offers that are not GMerchantOffer are sent with price 0, so the reader always finds
            // three fields per offer and stays aligned.
            int price = 0;
            if (offer instanceof GMerchantOffer gOffer) {
                price = gOffer.getGPrice();
            }
            buf.writeInt(price);
        }
    }

    // 💡 Client uses this decoder to read the raw data
    public static OpenGShopPacket decode(FriendlyByteBuf buf) {
        MerchantOffers offers = new MerchantOffers();
        int size = buf.readInt();
        for (int i = 0; i < size; i++) {
            ItemStack result = buf.m_130267_();
            int maxUses = buf.readInt();
            int price = buf.readInt();

            // Only the result stack, maxUses and price survive the trip; the cost slot is
            // ItemStack.f_41583_, and the remaining constructor values are fixed at 0 and 0.0f.
            MerchantOffer base = new MerchantOffer(ItemStack.f_41583_, result, maxUses, 0, 0.0f);
            offers.add(new GMerchantOffer(base, price));
        }
        return new OpenGShopPacket(offers);
    }

    // 💡 Client executes this method to actually open the screen
    public static void handle(OpenGShopPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // If mc.f_91074_ is null, the work returns without opening a screen, yet the packet is
            // still marked handled.
            if (mc.f_91074_ == null) return;

            var menu = new GMerchantMenu(0, mc.f_91074_.m_150109_(), msg.offers);

            mc.m_91152_(new GMerchantScreen(menu, mc.f_91074_.m_150109_(), Component.m_237113_("SHOP")));
        });
        ctx.get().setPacketHandled(true);
    }
}

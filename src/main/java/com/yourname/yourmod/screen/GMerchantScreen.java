/*
 * Shows a merchant menu's offers as a column of text buttons, each labelled with the result item's
 * name and a G price. Clicking a button sends BuyGTradePacket with that offer's index. The price
 * comes from GMerchantOffer when the offer is one; otherwise 0 is shown. The background is a
 * white-bordered black panel with a SHOP heading.
 */
package com.yourname.yourmod.screen;

import com.yourname.yourmod.bank.GMerchantOffer;
import com.yourname.yourmod.menu.GMerchantMenu;
import com.yourname.yourmod.network.BuyGTradePacket;
import com.yourname.yourmod.network.ModNetwork;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.trading.MerchantOffer;

public class GMerchantScreen extends AbstractContainerScreen<GMerchantMenu> {

    public GMerchantScreen(GMerchantMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);

        // The 200 by 220 size matches the panel drawn in the background; the four -999 values
        // place the built-in text far outside the panel.
        this.f_97726_ = 200;
        this.f_97727_ = 220;
        this.f_97728_ = -999;
        this.f_97729_ = -999;
        this.f_97730_ = -999;
        this.f_97731_ = -999;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        int centerX = this.f_96543_ / 2;
        int startY = this.f_96544_ / 2 - 60;

        // Buttons are built once per init from the offers present at that moment; later offers
        // appear only after the next init, such as a resize.
        for (int i = 0; i < this.f_97732_.getOffers().size(); i++) {

            // The index is copied to a final local because the click lambda cannot capture the
            // changing loop variable.
            final int index = i;

            MerchantOffer offer = this.f_97732_.getOffers().get(i);

            // This prints debug output to the console for every offer on each init.
            System.out.println("Offer class = " + offer.getClass().getName());

            if (offer instanceof GMerchantOffer gOffer) {
                System.out.println("Price = " + gOffer.getGPrice());
            }

            // Only the result item's display name is used; the costs are not shown.
            String name = offer.m_45368_()
                    .m_41786_()
                    .getString();

            int price = 0;

            if (offer instanceof GMerchantOffer gOffer) {
                price = gOffer.getGPrice();
            }

            // Row i sits 60 above the centre plus 25 * i, so the third offer (i = 2) is 10 below
            // the centre.
            m_142416_(
                    new PhoneTextButton(
                            centerX - 80,
                            startY + i * 25,
                            160,
                            20,
                            Component.m_237113_(name + " - " + price + " G"),
                            b -> {
                                // Only the index is sent; the price shown here is not included.
                                ModNetwork.CHANNEL.sendToServer(new BuyGTradePacket(index));
                            }
                    )
            );
        }
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {

        // The panel is 200 by 220 and centred on the window: a 3-pixel white frame around a black
        // inside.
        int left = (this.f_96543_ / 2) - 100;
        int top = (this.f_96544_ / 2) - 110;

        // White outer border
        g.m_280509_(left, top, left + 200, top + 220, 0xFFFFFFFF);

        // Black inner panel
        g.m_280509_(left + 3, top + 3, left + 197, top + 217, 0xFF000000);

        g.m_280137_(
                this.f_96541_.f_91062_,
                "SHOP",
                this.f_96543_ / 2,
                top + 15,
                0xFFFFFFFF
        );
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The order is background, then the container's own rendering, then tooltips on top.
        this.m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        this.m_280072_(g, mouseX, mouseY);
    }
}

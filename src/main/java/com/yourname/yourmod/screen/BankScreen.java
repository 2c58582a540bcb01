/*
 * Shows a bordered black panel with the gold balance and up to five transactions, read from static
 * fields that are filled elsewhere. Opening the screen asks the server for bank data, so the first
 * frames show whatever the statics already hold, starting at zero and an empty list. The withdraw
 * and deposit buttons only print to the console.
 */
package com.yourname.yourmod.screen;

import com.yourname.yourmod.network.BankRequestPacket;
import com.yourname.yourmod.network.ModNetwork;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class BankScreen extends Screen {

    /**
     * The field is static so other code can update it without holding the open screen. Render
     * reads it every frame, so a change shows on the next frame.
     */
    public static int balance = 0;
    public static List<String> transactions = new ArrayList<>();

    public BankScreen() {
        super(Component.m_237113_("BANK"));
    }

    @Override
    protected void m_7856_() {
        // This is sent on every init, and init runs again when the window is resized, so each
        // resize requests the data again.
        ModNetwork.CHANNEL.sendToServer(new BankRequestPacket());

        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        m_142416_(
                new PhoneTextButton(centerX - 90, centerY + 70, 80, 20,
                        Component.m_237113_("WITHDRAW"),
                        b -> System.out.println("Withdraw")
                )
        );

        m_142416_(
                new PhoneTextButton(centerX + 10, centerY + 70, 80, 20,
                        Component.m_237113_("DEPOSIT"),
                        b -> System.out.println("Deposit")
                )
        );
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);

        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        // The panel is 180 by 200 and centred; on a 400 by 300 scaled window it spans x 110 to 290
        // and y 50 to 250.
        int left = centerX - 90;
        int top = centerY - 100;
        int right = centerX + 90;
        int bottom = centerY + 100;

        g.m_280509_(left, top, right, bottom, 0xFF000000);
        // Four 3-pixel white strips drawn over the black fill make the border.
        g.m_280509_(left, top, right, top + 3, 0xFFFFFFFF);
        g.m_280509_(left, top, left + 3, bottom, 0xFFFFFFFF);
        g.m_280509_(right - 3, top, right, bottom, 0xFFFFFFFF);
        g.m_280509_(left, bottom - 3, right, bottom, 0xFFFFFFFF);

        g.m_280137_(this.f_96541_.f_91062_, balance + " G",
                centerX, centerY - 75, 0xFFFFFFFF);

        // Only the first five entries are drawn, numbered from 1 and spaced 15 pixels apart,
        // starting 40 above the centre.
        for (int i = 0; i < Math.min(5, transactions.size()); i++) {
            g.m_280488_(this.f_96541_.f_91062_,
                    ((i + 1) + "  " + transactions.get(i)),
                    centerX - 60,
                    centerY - 40 + (i * 15),
                    0xFFFFFFFF
            );
        }

        // This is called last so the buttons draw on top of the panel.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }
}

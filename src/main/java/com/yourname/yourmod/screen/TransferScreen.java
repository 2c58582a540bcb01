/*
 * Shows a phone-style screen for sending an amount to one contact, with a text field, a SEND G
 * button and a BACK button drawn inside a black frame under the contact name. SEND G parses the
 * field as an int and sends a BankTransferPacket with the receiver UUID through
 * ModNetwork.CHANNEL. After sending it calls m_7379_ on this screen. BACK opens a ContactScreen
 * with the same name and UUID.
 */
package com.yourname.yourmod.screen;

import com.yourname.yourmod.network.BankTransferPacket;
import com.yourname.yourmod.network.ModNetwork;

import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class TransferScreen extends Screen {

    private final String contactName;
    /**
     * Passed as given to both the packet and the ContactScreen opened by BACK.
     */
    private final UUID receiverUUID;

    private EditBox amountBox;

    public TransferScreen(String contactName, UUID receiverUUID) {
        super(Component.m_237113_("TRANSFER"));
        this.contactName = contactName;
        this.receiverUUID = receiverUUID;
    }

    @Override
    protected void m_7856_() {
        int centerX = this.f_96543_ / 2;

        amountBox = new EditBox(
                this.f_96541_.f_91062_,
                centerX - 60,
                this.f_96544_ / 2 - 10,
                120,
                20,
                Component.m_237113_("Amount")
        );
        amountBox.m_94199_(10);
        this.m_142416_(amountBox);

        // SEND G
        this.m_142416_(new PhoneTextButton(
                centerX - 60,
                this.f_96544_ / 2 + 25,
                120,
                20,
                Component.m_237113_("SEND G"),
                b -> {
                    try {
                        // Integer.parseInt accepts a leading sign, so "-5" yields -5 and is sent
                        // as is; empty text, letters, spaces or values outside int range throw and
                        // skip the send.
                        int amount = Integer.parseInt(amountBox.m_94155_());
                        ModNetwork.CHANNEL.sendToServer(new BankTransferPacket(receiverUUID, amount));

                        // close the screen
                        this.m_7379_();
                    } catch (NumberFormatException e) {
                        // invalid amount is ignored
                    }
                }
        ));

        // BACK
        this.m_142416_(new PhoneTextButton(
                centerX - 40,
                this.f_96544_ / 2 + 60,
                80,
                20,
                Component.m_237113_("BACK"),
                b -> this.f_96541_.m_91152_(new ContactScreen(contactName, receiverUUID))
        ));
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The frame is filled first, so the title and contact name drawn next stay visible on it.
        this.m_280273_(g);

        int centerX = this.f_96543_ / 2;

        // Phone frame
        g.m_280509_(centerX - 90, this.f_96544_ / 2 - 100, centerX + 90, this.f_96544_ / 2 + 100, 0xFF000000);

        // Title
        g.m_280137_(this.f_96541_.f_91062_, "SEND G TO", centerX, this.f_96544_ / 2 - 70, 0xFFFFFFFF);

        // Contact name
        g.m_280137_(this.f_96541_.f_91062_, contactName, centerX, this.f_96544_ / 2 - 50, 0xFFFFFFFF);

        // Runs last, so whatever the superclass paints appears above the frame and labels.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }
}

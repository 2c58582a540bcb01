/*
 * Shows a phone-style chat screen for one contact, holding a local list of message strings drawn
 * five at a time from a scroll offset. Below the list it adds a text field and SEND and BACK
 * buttons. SEND passes the contact UUID and the field text as a TextMessagePacket to the server
 * through ModNetwork.CHANNEL. BACK opens a ContactScreen with the same name and UUID. The wheel
 * handler, the draw loop and scrollToBottom all share scrollOffset and assume the same five-line
 * window.
 */
package com.yourname.yourmod.screen;

import com.yourname.yourmod.network.ModNetwork;
import com.yourname.yourmod.network.TextMessagePacket;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class TextingScreen extends Screen {

    private final String contactName;
    /**
     * May be null; SEND then shows a notice instead of sending, while BACK passes the value on
     * unchanged.
     */
    private final UUID contactUUID;

    private final List<String> messages = new ArrayList<>();
    /**
     * Index of the first message drawn; kept within 0 to max(0, messages.size() - 5).
     */
    private int scrollOffset = 0;

    private EditBox messageBox;

    public TextingScreen(String contactName, UUID contactUUID) {
        super(Component.m_237113_(contactName));
        this.contactName = contactName;
        this.contactUUID = contactUUID;

        // Demo data
        messages.add("hello");
        messages.add("test message");
        // With the two seeded entries this gives max(0, 2 - 5) = 0, so both show from the top.
        scrollToBottom();
    }

    @Override
    protected void m_7856_() {
        int centerX = this.f_96543_ / 2;

        // Message input box
        messageBox = new EditBox(this.f_96541_.f_91062_, centerX - 70, this.f_96544_ / 2 + 45, 140, 20,
                Component.m_237113_("message"));
        messageBox.m_94199_(100);
        this.m_142416_(messageBox);

        // SEND button
        this.m_142416_(new PhoneTextButton(
                centerX - 70, this.f_96544_ / 2 + 70, 65, 20,
                Component.m_237113_("SEND"),
                b -> {
                    // Empty text sends nothing and leaves the field as it is.
                    if (!messageBox.m_94155_().isEmpty()) {
                        if (contactUUID == null) {
                            Minecraft.m_91087_().f_91074_.m_213846_(Component.m_237113_("Cannot send message: contact has no UUID"));
                            return;
                        }
                        // The field is cleared only after the packet is handed to the channel; the
                        // list itself is not changed here, so scrollToBottom works from the
                        // current size.
                        ModNetwork.CHANNEL.sendToServer(new TextMessagePacket(contactUUID, messageBox.m_94155_()));
                        messageBox.m_94144_("");
                        scrollToBottom();
                    }
                }
        ));

        // BACK button
        this.m_142416_(new PhoneTextButton(
                centerX + 5, this.f_96544_ / 2 + 70, 65, 20,
                Component.m_237113_("BACK"),
                b -> Minecraft.m_91087_().m_91152_(new ContactScreen(contactName, contactUUID))
        ));
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // A positive delta moves toward earlier entries and a negative one toward later ones; a
        // zero delta changes nothing before clamping.
        if (delta > 0) scrollOffset--;
        else if (delta < 0) scrollOffset++;

        // With 8 messages maxScroll is 3, so the offset stays in 0..3 and the last window shows
        // indices 3 to 7.
        int maxScroll = Math.max(0, messages.size() - 5);
        if (scrollOffset < 0) scrollOffset = 0;
        if (scrollOffset > maxScroll) scrollOffset = maxScroll;

        // Returns true for every wheel event, even when clamping left the offset unchanged.
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);

        int centerX = this.f_96543_ / 2;

        // PHONE FRAME
        g.m_280509_(centerX - 90, this.f_96544_ / 2 - 100, centerX + 90, this.f_96544_ / 2 + 100, 0xFF000000);

        // Header (contact name)
        g.m_280137_(this.f_96541_.f_91062_, contactName, centerX, this.f_96544_ / 2 - 80, 0xFFFFFFFF);

        // Message area
        int startY = this.f_96544_ / 2 - 50;
        // Must match the 5 used in the scroll handler and scrollToBottom, or the clamped offset
        // and the drawn window drift apart.
        int lines = 5;

        for (int i = 0; i < lines; i++) {
            int index = i + scrollOffset;
            // Stops early when fewer than five messages remain from the offset.
            if (index >= messages.size()) break;
            // Rows are 15 pixels apart, starting 50 above the vertical center.
            g.m_280488_(this.f_96541_.f_91062_, messages.get(index), centerX - 70, startY + i * 15, 0xFFFFFFFF);
        }

        // Runs after the black frame fill, so whatever the superclass paints lands on top of it.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    private void scrollToBottom() {
        scrollOffset = Math.max(0, messages.size() - 5);
    }
}

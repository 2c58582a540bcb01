/*
 * Lists contacts in a scrolling window of six buttons, each opening ContactScreen for its entry.
 * The list is a static shared with setContacts. Creating the screen requests the list from the
 * server, and setContacts raises a flag that the next render sees before it rebuilds the buttons.
 * Scrolling moves a per-screen offset by one row, clamps it and rebuilds the buttons at once.
 */
package com.yourname.yourmod.screen;

import com.yourname.yourmod.network.ContactRequestPacket;
import com.yourname.yourmod.network.ModNetwork;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ContactsScreen extends Screen {

    /**
     * The list is static, so the last one received survives between openings and is shown until a
     * new one arrives.
     */
    private static List<PhoneContact> contacts = new ArrayList<>();
    /**
     * setContacts sets this and render clears it, so the widget rebuild happens on the next frame
     * instead of inside setContacts.
     */
    private static boolean updated = false;

    private int scrollOffset = 0;

    public ContactsScreen() {
        super(Component.m_237113_("CONTACTS"));
        // The request is sent from the constructor, so each new ContactsScreen, including those
        // that other screens' BACK buttons open, makes one request.
        ModNetwork.CHANNEL.sendToServer(new ContactRequestPacket());
    }

    @Override
    protected void m_7856_() {
        refreshButtons();
    }

    private void refreshButtons() {
        // Every widget is cleared, including BACK, which is added again at the end, so a rebuild
        // never duplicates buttons.
        this.m_169413_();

        int centerX = this.f_96543_ / 2;
        int startY = this.f_96544_ / 2 - 70;
        int maxVisible = 6;

        for (int i = 0; i < maxVisible; i++) {

            // With offset 2 and eight contacts, rows 0 to 5 show entries 2 to 7; the loop stops
            // early when the list runs out.
            int index = i + scrollOffset;

            if (index >= contacts.size())
                break;

            // The click looks the contact up in the shared list when it is clicked, not when the
            // button is built.
            m_142416_(
                    new PhoneTextButton(centerX - 80, startY + i * 20, 160, 20,
                            Component.m_237113_(contacts.get(index).name),
                            b -> Minecraft.m_91087_()
                                    .m_91152_(new ContactScreen(
                                            contacts.get(index).name,
                                            contacts.get(index).uuid
                                    ))
                    )
            );
        }

        m_142416_(
                new PhoneTextButton(centerX - 40,
                        this.f_96544_ / 2 + 80,
                        80, 20,
                        Component.m_237113_("BACK"),
                        b -> this.m_7379_()
                )
        );
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {

        // A positive delta moves towards the start of the list; each event moves one row whatever
        // its size.
        if (delta > 0)
            scrollOffset--;
        else if (delta < 0)
            scrollOffset++;

        // With eight contacts, maxScroll is 2; with six or fewer it is 0, so the list does not
        // scroll.
        int maxScroll = Math.max(0, contacts.size() - 6);

        if (scrollOffset < 0)
            scrollOffset = 0;

        if (scrollOffset > maxScroll)
            scrollOffset = maxScroll;

        refreshButtons();

        return true;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {

        m_280273_(g);

        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        int left = centerX - 90;
        int top = centerY - 100;
        int right = centerX + 90;
        int bottom = centerY + 100;

        g.m_280509_(left, top, right, bottom, 0xFF000000);
        g.m_280509_(left, top, right, top + 3, 0xFFFFFFFF);
        g.m_280509_(left, top, left + 3, bottom, 0xFFFFFFFF);
        g.m_280509_(right - 3, top, right, bottom, 0xFFFFFFFF);
        g.m_280509_(left, bottom - 3, right, bottom, 0xFFFFFFFF);

        g.m_280137_(this.f_96541_.f_91062_, "CONTACTS",
                centerX, centerY - 85, 0xFFFFFFFF);

        if (scrollOffset > 0)
            g.m_280137_(this.f_96541_.f_91062_, "▲",
                    centerX, centerY - 70, 0xFFFFFFFF);

        // The down arrow shows while entries remain below; with six or fewer contacts the right
        // side is zero or less, so the arrow stays hidden.
        if (scrollOffset < contacts.size() - 6)
            g.m_280137_(this.f_96541_.f_91062_, "▼",
                    centerX, centerY + 55, 0xFFFFFFFF);

        // The rebuild happens before super draws the widgets, so the new buttons appear in the
        // same frame.
        if (updated) {
            updated = false;
            refreshButtons();
        }

        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /**
     * The entries are copied into the existing list instead of keeping the caller's list, so later
     * changes to the argument don't reach the screen.
     */
    public static void setContacts(List<PhoneContact> list) {
        contacts.clear();
        contacts.addAll(list);
        updated = true;
    }
}

/*
 * Offers actions for one contact: TEXT, CALL, TRANSFER and BACK buttons stacked under the
 * contact's name on a bordered panel. TEXT compares the local player's role from Stats with the
 * contact name and shows an ErrorScreen when they match; otherwise it opens TextingScreen.
 * TRANSFER opens TransferScreen with the same name and UUID, BACK returns to ContactsScreen, and
 * CALL only prints to the console.
 */
package com.yourname.yourmod.screen;

import com.yourname.yourmod.Stats;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ContactScreen extends Screen {

    private final String contactName;
    /**
     * This can be null, because ContactConfig builds contacts without one; it is handed on
     * unchanged to the texting and transfer screens.
     */
    private final UUID contactUUID;

    public ContactScreen(String name, UUID uuid) {
        super(Component.m_237113_(name));
        this.contactName = name;
        this.contactUUID = uuid;
    }

    @Override
    protected void m_7856_() {
        int centerX = this.f_96543_ / 2;
        int startY = this.f_96544_ / 2 - 20;

        m_142416_(
                new PhoneTextButton(centerX - 60, startY, 120, 20,
                        Component.m_237113_("TEXT"),
                        b -> {

                            // check if user is texting their own role
                            String playerRole = Stats
                                    .getRole(Minecraft.m_91087_().f_91074_.m_20148_())
                                    .toLowerCase()
                                    .trim();

                            // The contact name, not its role, is compared with the player's role,
                            // both lowercased and trimmed, so a contact named " Admin " matches
                            // the role admin. This needs a non-null role from Stats.getRole.
                            if(playerRole.equals(contactName.toLowerCase().trim())) {

                                // This replaces the current screen, and the error screen's back
                                // button goes to the contact list, not back here.
                                Minecraft.m_91087_().m_91152_(
                                        new ErrorScreen("you can't text yourself that's weird")
                                );
                                return;
                            }

                            Minecraft.m_91087_().m_91152_(
                                    new TextingScreen(contactName, contactUUID)
                            );
                        }
                )
        );

        m_142416_(
                new PhoneTextButton(centerX - 60, startY + 30, 120, 20,
                        Component.m_237113_("CALL"),
                        b -> System.out.println("Calling " + contactName)
                )
        );

        m_142416_(
                new PhoneTextButton(centerX - 60, startY + 60, 120, 20,
                        Component.m_237113_("TRANSFER"),
                        b -> Minecraft.m_91087_()
                                .m_91152_(new TransferScreen(contactName, contactUUID))
                )
        );

        // The buttons are spaced 30 apart, with an extra 10-pixel gap before BACK at startY + 100.
        m_142416_(
                new PhoneTextButton(centerX - 60, startY + 100, 120, 20,
                        Component.m_237113_("BACK"),
                        b -> Minecraft.m_91087_().m_91152_(new ContactsScreen())
                )
        );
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

        // The name is drawn 70 above the centre, over the first button, which sits 20 above the
        // centre.
        g.m_280137_(this.f_96541_.f_91062_, contactName,
                centerX, centerY - 70, 0xFFFFFFFF);

        super.m_88315_(g, mouseX, mouseY, partialTick);
    }
}

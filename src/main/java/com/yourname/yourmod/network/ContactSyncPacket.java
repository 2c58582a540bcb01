/*
 * Carries the phone contact list from server to client, where it is handed to
 * ContactsScreen.setContacts. Each contact is written as name, role, a presence flag and then the
 * UUID only when the flag is true; decode reads the same fields in the same order.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.screen.ContactsScreen;
import com.yourname.yourmod.screen.PhoneContact;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ContactSyncPacket {

    public List<PhoneContact> contacts;

    public ContactSyncPacket(List<PhoneContact> contacts) {
        this.contacts = contacts;
    }

    // ===============================
    // ✅ Encode
    // ===============================
    public static void encode(ContactSyncPacket msg, FriendlyByteBuf buf) {

        buf.writeInt(msg.contacts.size());

        for (PhoneContact c : msg.contacts) {

            buf.m_130070_(c.name);
            buf.m_130070_(c.role);

            // The flag tells decode whether a UUID follows; without it a null uuid could not be
            // written, and decode would misread the next contact.
            buf.writeBoolean(c.uuid != null);
            if (c.uuid != null) {
                buf.m_130077_(c.uuid);
            }
        }
    }

    // ===============================
    // ✅ Decode
    // ===============================
    public static ContactSyncPacket decode(FriendlyByteBuf buf) {

        // A count of zero or less yields an empty list.
        int size = buf.readInt();
        List<PhoneContact> list = new ArrayList<>();

        for (int i = 0; i < size; i++) {

            String name = buf.m_130277_();
            String role = buf.m_130277_();

            // uuid stays null when the flag is false, so a contact sent without a holder arrives
            // without one.
            UUID uuid = null;
            if (buf.readBoolean()) {
                uuid = buf.m_130259_();
            }

            list.add(new PhoneContact(name, role, uuid));
        }

        return new ContactSyncPacket(list);
    }

    // ===============================
    // ✅ Handle
    // ===============================
    public static void handle(ContactSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {

            ContactsScreen.setContacts(msg.contacts);

        });

        ctx.get().setPacketHandled(true);
    }
}

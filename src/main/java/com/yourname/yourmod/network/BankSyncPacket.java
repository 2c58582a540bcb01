/*
 * Carries a bank balance and a list of transaction strings to the client, where they are stored in
 * static fields of BankScreen. Encode and decode use the same order: balance, count, then each
 * string.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.screen.BankScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class BankSyncPacket {

    private final int balance;
    private final List<String> transactions;

    public BankSyncPacket(int balance, List<String> transactions) {
        this.balance = balance;
        this.transactions = transactions;
    }

    public static void encode(BankSyncPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.balance);
        // The count goes first so decode knows how many strings follow; decode must read in
        // exactly this order or every later value shifts.
        buf.writeInt(msg.transactions.size());
        for (String s : msg.transactions) {
            buf.m_130070_(s);
        }
    }

    public static BankSyncPacket decode(FriendlyByteBuf buf) {
        int balance = buf.readInt();
        // A count of zero or less leaves the list empty.
        int size = buf.readInt();
        List<String> tx = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            tx.add(buf.m_130277_());
        }
        return new BankSyncPacket(balance, tx);
    }

    public static void handle(BankSyncPacket msg, Supplier<NetworkEvent.Context> context) {
        // Both static fields are assigned inside the queued work rather than directly in handle,
        // so they change together in one task.
        context.get().enqueueWork(() -> {
            // Should send data to GUI
            BankScreen.balance = msg.balance;
            BankScreen.transactions = msg.transactions;
        });
        context.get().setPacketHandled(true);
    }
}

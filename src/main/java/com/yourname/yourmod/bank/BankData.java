/*
 * Keeps each UUID's G count in a static in-memory map that this class never writes to disk; a UUID
 * with no entry reads as 0.
 */
package com.yourname.yourmod.bank;

import java.util.HashMap;
import java.util.UUID;

public class BankData {

    private static final HashMap<UUID, Integer> BALANCES = new HashMap<>();

    public static int getBalance(UUID uuid) {
        return BALANCES.getOrDefault(uuid, 0);
    }

    public static void addG(UUID uuid, int amount) {
        int current = getBalance(uuid);
        BALANCES.put(uuid, current + amount);
    }

    /**
     * Refuses and changes nothing when the amount is larger than the balance; for example,
     * removing 30 from 20 returns false.
     */
    public static boolean removeG(UUID uuid, int amount) {
        int balance = getBalance(uuid);
        if (balance >= amount) {
            BALANCES.put(uuid, balance - amount);
            return true;
        }
        return false;
    }
}

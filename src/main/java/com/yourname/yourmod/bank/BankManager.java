/*
 * Holds each player's G balance and a short text history in static maps keyed by UUID, and moves
 * both to and from one JSON object in the world folder. load clears the maps and refills them from
 * that file, and save writes them back. addG and removeG also log a history line, while setG and
 * removePlayer change only the balance.
 */
package com.yourname.yourmod.bank;

import com.google.gson.Gson;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;

public class BankManager {

    private static final HashMap<UUID, Integer> BALANCES = new HashMap<>();
    private static final HashMap<UUID, List<String>> TRANSACTIONS = new HashMap<>();

    private static final Gson GSON = new Gson();

    // Both maps, as kept in the world folder.
    private record Saved(HashMap<UUID, Integer> balances, HashMap<UUID, List<String>> transactions) {}

    private static Path file(MinecraftServer server) {
        return server.getWorldPath(LevelResource.ROOT).resolve("yourmod_bank.json");
    }

    /**
     * The world's saved balances and histories replace those in memory; a new world has none.
     */
    public static void load(MinecraftServer server) {
        // Cleared first so that a world with no file, or with a file that fails to read, doesn't
        // keep the previous world's data.
        BALANCES.clear();
        TRANSACTIONS.clear();
        Path file = file(server);
        if (!Files.exists(file)) return;
        try (Reader reader = Files.newBufferedReader(file)) {
            Saved saved = GSON.fromJson(reader, Saved.class);
            BALANCES.putAll(saved.balances());
            TRANSACTIONS.putAll(saved.transactions());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void save(MinecraftServer server) {
        // Overwrites the file on each call with the current contents of both maps.
        try (Writer writer = Files.newBufferedWriter(file(server))) {
            GSON.toJson(new Saved(BALANCES, TRANSACTIONS), writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getG(ServerPlayer player) {
        return BALANCES.getOrDefault(player.m_20148_(), 0);
    }

    public static void addG(ServerPlayer player, int amount) {

        UUID uuid = player.m_20148_();

        int current = getG(player);
        BALANCES.put(uuid, current + amount);

        addTransaction(player, "+" + amount + " G");
    }

    public static boolean removeG(ServerPlayer player, int amount) {

        int current = getG(player);

        // Fails with no change and no history line when the amount is larger than the balance; for
        // example, 50 from 30 returns false.
        if (current < amount) return false;

        BALANCES.put(player.m_20148_(), current - amount);

        addTransaction(player, "-" + amount + " G");

        return true;
    }

    // 🔥 送金（履歴追加）
    public static boolean transferG(ServerPlayer sender, ServerPlayer receiver, int amount) {

        // Zero and negative amounts are refused before any balance is read.
        if (amount <= 0) return false;

        if (!hasG(sender, amount)) return false;

        // Can't fail here after the hasG check. removeG and addG log their own lines, so a
        // transfer of 5 leaves the sender "-5 G" then "Sent 5 G to …", and the receiver "+5 G"
        // then "Received 5 G from …", where the name part is the other player's m_7755_ text.
        removeG(sender, amount);
        addG(receiver, amount);

        addTransaction(sender,
                "Sent " + amount + " G to " + receiver.m_7755_().getString());

        addTransaction(receiver,
                "Received " + amount + " G from " + sender.m_7755_().getString());

        return true;
    }

    public static boolean hasG(ServerPlayer player, int amount) {
        return getG(player) >= amount;
    }

    public static void setG(ServerPlayer player, int amount) {
        BALANCES.put(player.m_20148_(), amount);
    }

    public static void removePlayer(ServerPlayer player) {
        BALANCES.remove(player.m_20148_());
    }

    public static void addTransaction(ServerPlayer player, String message) {

        List<String> history =
                TRANSACTIONS.computeIfAbsent(player.m_20148_(), k -> new ArrayList<>());

        // Newest line first; when a sixth line goes in at index 0, index 5 (the oldest) is
        // dropped, so at most 5 remain.
        history.add(0, message);

        if (history.size() > 5) {
            history.remove(5);
        }
    }

    public static List<String> getTransactions(ServerPlayer player) {
        // Returns the stored list itself when one exists; a player with none gets a fresh empty
        // list that isn't put in the map.
        return TRANSACTIONS.getOrDefault(player.m_20148_(), new ArrayList<>());
    }
}

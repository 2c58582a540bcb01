/*
 * Checks the G money system by running game script lines through Game.run and reading or setting
 * balances directly through BankManager. It covers the /balance, /pay and /giveg commands, saving
 * across a server restart, the /shop text and sell-hand prices, and the villager G shop screen.
 * Each test sets up or reads balances first and then looks for tagged lines such as [chat Steve]
 * in the text that Game.run returns. All tests share one server and its players, so most of them
 * compare against a balance read at the start instead of assuming zero.
 */
package com.yourname.yourmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.yourmod.bank.BankManager;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import org.junit.jupiter.api.Test;

class MoneyTest {
    /**
     * The returned player is used without a null check, so every name passed here must already be
     * online on the shared server.
     */
    private static ServerPlayer player(String name) {
        return Game.CONSOLE.server().getPlayerList().getPlayerByName(name);
    }

    /**
     * Pulls the number out of a dumped shop button labelled "<item> - <n> G". For example, widget
     * PhoneTextButton "Bread - 17 G" gives 17. When no button matches, the assertion fails and
     * shows the whole screen text.
     */
    private static int price(String screen, String item) {
        Matcher m = Pattern.compile("widget PhoneTextButton \"" + item + " - (\\d+) G\"").matcher(screen);
        assertTrue(m.find(), screen);
        return Integer.parseInt(m.group(1));
    }

    @Test
    void balanceShowsYourG() {
        // Lines with no "as" prefix run as Steve, so his chat carries the reply.
        BankManager.setG(player("Steve"), 42);
        assertTrue(Game.run("/balance").contains("[chat Steve] Balance: 42 G"));
    }

    @Test
    void balancesAndHistoriesAreKeptWithTheWorld() throws Exception {
        ServerPlayer steve = player("Steve");
        MinecraftServer server = Game.CONSOLE.server();
        // The bank file is deleted in finally, so this test's saved balance is never left on disk
        // for later starts.
        try {
            Game.run("/giveg Steve 7");
            int saved = BankManager.getG(steve);
            // Stopping the server is expected to write the bank file, so the 1 G granted
            // afterwards exists only in memory.
            server.stop(); // as quit does
            Game.run("/giveg Steve 1");
            // Posting the starting event reloads balances from the file. The saved balance comes
            // back, the unsaved 1 G is dropped, and the first history entry is the saved "+7 G".
            MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server)); // the world starts again
            assertEquals(saved, BankManager.getG(steve));
            assertEquals("+7 G", BankManager.getTransactions(steve).get(0));
        } finally {
            Files.deleteIfExists(server.getWorldPath(LevelResource.ROOT).resolve("yourmod_bank.json"));
        }
        // With the file gone, a fresh start gives the same player 0 G and an empty history.
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server)); // a world with no bank file
        assertEquals(0, BankManager.getG(steve));
        assertTrue(BankManager.getTransactions(steve).isEmpty());
    }

    @Test
    void payMovesGAndTellsBoth() {
        ServerPlayer steve = player("Steve"), alex = player("Alex");
        // Setting exactly 20 makes the expected 15 after paying 5 exact. Alex is only read,
        // because other tests may have changed his balance.
        BankManager.setG(steve, 20);
        int alexBefore = BankManager.getG(alex);
        String out = Game.run("/pay Alex 5");
        assertTrue(out.contains("[chat Steve] Paid Alex 5 G"), out);
        assertTrue(out.contains("[chat Alex] Received 5 G"), out);
        assertEquals(15, BankManager.getG(steve));
        assertEquals(alexBefore + 5, BankManager.getG(alex));
    }

    @Test
    void payWithoutEnoughGOrBelowOneMovesNothing() {
        ServerPlayer steve = player("Steve"), alex = player("Alex");
        BankManager.setG(steve, 3);
        int alexBefore = BankManager.getG(alex);
        // 3 G cannot cover 4, so Steve is refused and Alex gets no message at all.
        String out = Game.run("/pay Alex 4");
        assertTrue(out.contains("[chat Steve] You don't have enough G."), out);
        assertFalse(out.contains("[chat Alex]"), out);

        // 0 is turned down by the argument's lower bound of 1 with the parser's own message, and
        // both balances stay as they were.
        out = Game.run("/pay Alex 0");
        assertTrue(out.contains("[chat Steve] Integer must not be less than 1, found 0"), out);
        assertEquals(3, BankManager.getG(steve));
        assertEquals(alexBefore, BankManager.getG(alex));
    }

    @Test
    void giveGCreatesGOnlyForLevelTwo() {
        ServerPlayer steve = player("Steve"), alex = player("Alex");
        int steveBefore = BankManager.getG(steve);
        int alexBefore = BankManager.getG(alex);
        String out = Game.run("/giveg Alex 50");
        assertTrue(out.contains("[chat Alex] Received 50 G"), out);
        assertEquals(alexBefore + 50, BankManager.getG(alex));
        assertEquals(steveBefore, BankManager.getG(steve));

        // Run as Alex, the same command reports as unknown because it is limited to permission
        // level two, and Alex keeps only the first 50.
        out = Game.run("as Alex /giveg Alex 50");
        assertTrue(out.contains("[chat Alex] Unknown or incomplete command"), out);
        assertEquals(alexBefore + 50, BankManager.getG(alex));
    }

    @Test
    void shopPrintsTheShopText() {
        String out = Game.run("/shop");
        assertTrue(out.contains("[chat Steve] ===== SHOP ====="), out);
        assertTrue(out.contains("/shop sellhand"), out);
    }

    @Test
    void sellHandSellsTheWholeStackAtItsPrice() {
        ServerPlayer steve = player("Steve");
        BankManager.setG(steve, 0);
        // Three iron ingots give 30 G, so iron sells at 10 each, and the held stack is used up
        // completely.
        Game.run("give minecraft:iron_ingot 3", "/shop sellhand");
        assertEquals(30, BankManager.getG(steve));
        assertTrue(steve.getMainHandItem().isEmpty());
    }

    @Test
    void sellHandPricesEachItemAndNeedsAHeldItem() {
        ServerPlayer steve = player("Steve");
        // Each row pairs an item with its unit price. Selling 4 of one should give 4 times that
        // price, for example gold at 4 × 20 = 80.
        String[][] prices = {
            {"minecraft:dirt", "1"}, {"minecraft:cobblestone", "2"},
            {"minecraft:gold_ingot", "20"}, {"minecraft:diamond", "5"}};
        for (String[] p : prices) {
            BankManager.setG(steve, 0);
            Game.run("give " + p[0] + " 4", "/shop sellhand");
            assertEquals(4 * Integer.parseInt(p[1]), BankManager.getG(steve), p[0]);
        }
        // The hand is empty after the last sale, and the balance is still the diamond sale of 4 ×
        // 5 = 20, which a failed sale must not change.
        String out = Game.run("/shop sellhand");
        assertTrue(out.contains("[chat Steve] Hold an item first."), out);
        assertEquals(20, BankManager.getG(steve));
    }

    @Test
    void villagerGShopSellsForG() {
        ServerPlayer steve = player("Steve");
        BankManager.setG(steve, 0);
        // The villager is spawned at 2 64 0 and interacted with, and screen dumps the open shop's
        // widgets so prices can be parsed.
        String out = Game.run("spawn villager 2 64 0", "interact villager", "screen");
        assertTrue(out.contains("[screen] GMerchantScreen \"SHOP\""), out);
        int bread = price(out, "Bread");
        int diamond = price(out, "Diamond");
        int book = price(out, "Enchanted Book");
        // Common results roll 10 to 30; the book sits in a dearer tier.
        assertTrue(bread >= 10 && bread <= 30 && diamond >= 10 && diamond <= 30, out);
        assertTrue(book >= 30 && book <= 40, out);

        // With 0 G, clicking the exact button label refuses the purchase and gives no bread.
        out = Game.run("click Bread - " + bread + " G");
        assertTrue(out.contains("[chat Steve] Not enough G!"), out);
        assertEquals(0, steve.getInventory().countItem(Items.BREAD));

        BankManager.setG(steve, 100);
        // One purchase at the rolled price takes that many G and gives 6 bread.
        Game.run("click Bread - " + bread + " G", "close");
        assertEquals(100 - bread, BankManager.getG(steve));
        assertEquals(6, steve.getInventory().countItem(Items.BREAD));
    }

    @Test
    void keyBTogglesVanillaTrading() {
        Game.run("spawn villager -2 64 0");
        // Key B switches this player's trade mode from G SHOP to VANILLA, and the next press
        // switches it back.
        String out = Game.run("key B");
        assertTrue(out.contains("[actionbar Steve] Trade mode: VANILLA"), out);
        out = Game.run("interact villager");
        assertTrue(out.contains("[screen] vanilla trading"), out);
        assertFalse(out.contains("GMerchantScreen"), out);

        out = Game.run("key B");
        assertTrue(out.contains("[actionbar Steve] Trade mode: G SHOP"), out);
        // close shuts the G shop so the test ends with no screen open.
        out = Game.run("interact villager", "close");
        assertTrue(out.contains("[screen] GMerchantScreen \"SHOP\""), out);
        assertFalse(out.contains("vanilla trading"), out);
    }
}

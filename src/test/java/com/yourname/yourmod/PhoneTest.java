/*
 * Runs the phone item's screens with Game.run lines: use opens it, click presses a button by its
 * label, type enters text, scroll moves a list and screen dumps the open screen. The tests check
 * the dumped screens, chat lines and BankManager balances. Before each test, any open screen is
 * closed, Steve takes Sans, Alex takes Papyrus and Steve is given a phone. The contact helper
 * builds the path from the home screen to one contact's screen.
 */
package com.yourname.yourmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.yourmod.bank.BankManager;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The phone: its screen, bank, contacts, texting, calling and transfers (Steve is Sans, Alex Papyrus). */
class PhoneTest {

    private static ServerPlayer player(String name) {
        return Game.CONSOLE.server().getPlayerList().getPlayerByName(name);
    }

    /** Opens the phone, then CONTACTS, then the named contact, then the given lines. */
    private static String contact(String name, String... then) {
        // Three fixed steps come first, then the caller's lines, all passed to Game.run as one
        // varargs array.
        String[] lines = new String[3 + then.length];
        lines[0] = "use";
        lines[1] = "click CONTACTS";
        lines[2] = "click " + name;
        System.arraycopy(then, 0, lines, 3, then.length);
        return Game.run(lines);
    }

    private static String button(String label) {
        // Matches the dump line of a button with exactly this label.
        return "widget PhoneTextButton \"" + label + "\"";
    }

    @BeforeEach
    void rolesAndPhone() {
        // close runs first so a screen left open by an earlier test is shut before the phone is
        // used again.
        Game.run("close", "/Role Sans", "as Alex /Role Papyrus", "give yourmod:phone");
    }

    @Test
    void phoneOpensWithItsFourApps() {
        String out = Game.run("use", "screen");
        assertTrue(out.contains("[screen] PhoneScreen \"Phone\""), out);
        for (String app : new String[] {"BANK", "CONTACTS", "UNDERNET", "ITEMS"}) {
            assertTrue(out.contains(button(app)), out);
        }
    }

    @Test
    void bankShowsBalanceAndTheFiveNewestTransactionsNumbered() {
        // Five grants and then a payment of 3 make six entries. They are numbered newest first, so
        // 1 is -3, 2 is +5 and 5 is +2, while the sixth (+1) is not shown.
        Game.run("/giveg Steve 1", "/giveg Steve 2", "/giveg Steve 3", "/giveg Steve 4", "/giveg Steve 5",
                "/pay Alex 3");
        String out = Game.run("use", "click BANK", "screen");
        assertTrue(out.contains("[screen] BankScreen \"BANK\""), out);
        // The expected balance is read back, because earlier tests change Steve's G.
        assertTrue(out.contains("text \"" + BankManager.getG(player("Steve")) + " G\""), out);
        assertTrue(out.contains("text \"1  -3 G\""), out);
        assertTrue(out.contains("text \"2  +5 G\""), out);
        assertTrue(out.contains("text \"5  +2 G\""), out);
        assertFalse(out.contains("+1 G"), out);
        assertFalse(out.contains("text \"6  "), out);
    }

    @Test
    void contactsListTheRoleFileAndScroll() {
        String out = Game.run("use", "click CONTACTS", "screen");
        assertTrue(out.contains("[screen] ContactsScreen \"CONTACTS\""), out);
        for (String c : new String[] {"Sans", "Papyrus", "Undyne", "Frisk", "Toriel", "Asgore"}) {
            assertTrue(out.contains(button(c)), out);
        }
        assertFalse(out.contains(button("Mettaton")), out);
        // The first page ends at Asgore and shows only the down arrow.
        assertTrue(out.contains("\"▼\"") && !out.contains("\"▲\""), out);

        // scroll -1 moves one contact down the list, dropping Sans and showing Mettaton with both
        // arrows.
        out = Game.run("scroll -1", "screen");
        assertFalse(out.contains(button("Sans")), out);
        assertTrue(out.contains(button("Mettaton")), out);
        assertTrue(out.contains("\"▼\"") && out.contains("\"▲\""), out);

        // the ninth contact is the last: two more steps reach it, a third stays there
        out = Game.run("scroll -1", "scroll -1", "scroll -1", "screen");
        assertTrue(out.contains(button("Monster_Kid")) && out.contains(button("Frisk")), out);
        assertFalse(out.contains(button("Undyne")), out);
        assertTrue(out.contains("\"▲\"") && !out.contains("\"▼\""), out);

        // scroll 1 moves back one step, bringing Undyne back and dropping Monster_Kid.
        out = Game.run("scroll 1", "screen");
        assertTrue(out.contains(button("Undyne")) && !out.contains(button("Monster_Kid")), out);
    }

    @Test
    void withoutARoleThereIsNoContactsFile() {
        String out = Game.run("/Role Remove", "use", "click CONTACTS", "screen");
        assertTrue(out.contains("[screen] ContactsScreen"), out);
        // The number of split parts minus one is the number of widget lines, so exactly one
        // widget, BACK, is drawn.
        assertEquals(1, out.split("widget ").length - 1, out);
        assertTrue(out.contains(button("BACK")), out);
    }

    @Test
    void textReachesTheContactsPlayer() {
        String out = contact("Papyrus", "click TEXT", "type hi", "click SEND");
        assertTrue(out.contains("[screen] TextingScreen \"Papyrus\""), out);
        assertTrue(out.contains("[chat Steve] Sent: hi"), out);
        assertTrue(out.contains("[chat Alex] Steve: hi"), out);
    }

    @Test
    void textRules() {
        // empty text sends nothing
        String out = contact("Papyrus", "click TEXT", "click SEND");
        // An empty text sends no chat line to anyone.
        assertFalse(out.contains("[chat"), out);

        // nobody online holds Undyne, so the contact has no UUID
        out = contact("Undyne", "click TEXT", "type hi", "click SEND");
        assertTrue(out.contains("[chat Steve] Cannot send message: contact has no UUID"), out);
        assertFalse(out.contains("[chat Alex]"), out);

        // a contact named after your own role
        out = contact("Sans", "click TEXT", "screen");
        assertTrue(out.contains("[screen] ErrorScreen"), out);
        assertTrue(out.contains("you can't text yourself that's weird"), out);
        assertFalse(out.contains("TextingScreen"), out);
    }

    @Test
    void callPrintsAndBackButtonsReturn() {
        // The call message goes to standard output, not into the transcript, so System.out is
        // captured and restored in finally.
        PrintStream old = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            contact("Papyrus", "click CALL");
        } finally {
            System.setOut(old);
        }
        assertTrue(printed.toString().contains("Calling Papyrus"), printed.toString());

        // Each BACK goes up exactly one screen, and endsWith checks that the last dumped line is
        // that screen.
        assertTrue(Game.run("click TEXT", "click BACK").endsWith("[screen] ContactScreen \"Papyrus\"\n"));
        assertTrue(Game.run("click TRANSFER", "click BACK").endsWith("[screen] ContactScreen \"Papyrus\"\n"));
        assertTrue(Game.run("click BACK").contains("[screen] ContactsScreen"));
        // Texting your own role's contact opens the error screen, whose BACK returns straight to
        // the list.
        assertTrue(Game.run("click Sans", "click TEXT", "click BACK").endsWith("[screen] ContactsScreen \"CONTACTS\"\n"));
        assertTrue(Game.run("click BACK", "screen").contains("[screen] none"));
    }

    @Test
    void transferMovesGAndTellsBoth() {
        Game.run("/giveg Steve 20");
        int steve = BankManager.getG(player("Steve"));
        int alex = BankManager.getG(player("Alex"));
        // A successful transfer closes the phone.
        String out = contact("Papyrus", "click TRANSFER", "type 5", "click SEND G", "screen");
        assertTrue(out.contains("[chat Steve] Sent 5 G to Alex"), out);
        assertTrue(out.contains("[chat Alex] Received 5 G from Steve"), out);
        assertTrue(out.contains("[screen] none"), out);
        assertEquals(steve - 5, BankManager.getG(player("Steve")));
        assertEquals(alex + 5, BankManager.getG(player("Alex")));
    }

    @Test
    void transferRules() {
        Game.run("/giveg Steve 10");
        // The starting balance is read so every failed attempt can be shown to leave it unchanged.
        int steve = BankManager.getG(player("Steve"));

        // not a number: nothing sent, the screen stays
        String out = contact("Papyrus", "click TRANSFER", "type abc", "click SEND G", "screen");
        // Non-numeric input sends nothing and leaves TransferScreen open, with BACK as its last
        // widget.
        assertFalse(out.contains("[chat"), out);
        assertTrue(out.endsWith("widget PhoneTextButton \"BACK\"\n") && out.contains("[screen] TransferScreen"), out);

        // more than the balance, and zero, fail and move nothing
        out = contact("Papyrus", "click TRANSFER", "type " + (steve + 1), "click SEND G");
        assertTrue(out.contains("[chat Steve] Transfer failed."), out);
        out = contact("Papyrus", "click TRANSFER", "type 0", "click SEND G");
        assertTrue(out.contains("[chat Steve] Transfer failed."), out);
        assertFalse(out.contains("[chat Alex]"), out);
        assertEquals(steve, BankManager.getG(player("Steve")));
    }

    @Test
    void aContactWhoLeftGetsNeitherTextNorG() {
        try {
            // The contact screen is opened while Alex is online, and then he leaves.
            contact("Papyrus");
            Game.run("leave Alex");
            String out = Game.run("click TEXT", "type hi", "click SEND");
            assertTrue(out.contains("[chat Steve] Player is offline"), out);
            out = Game.run("click BACK", "click TRANSFER", "type 1", "click SEND G");
            assertTrue(out.contains("[chat Steve] Player is not online."), out);
        } finally {
            // Alex rejoins in finally so the later tests still have him.
            Game.run("join Alex");
        }
    }
}

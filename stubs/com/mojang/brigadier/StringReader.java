// Stand-in for Brigadier: only what yourmod calls.
package com.mojang.brigadier;

/**
 * Minimal reader. The stand-in dispatcher splits input on single spaces and gives each
 * ArgumentType.parse a fresh reader holding only that one token; text left unread is ignored.
 */
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    /** Reads from the cursor up to the next space (or the end) and moves past what it read. */
    public String readString() {
        int start = cursor;
        while (cursor < string.length() && string.charAt(cursor) != ' ') {
            cursor++;
        }
        return string.substring(start, cursor);
    }
}

// Stand-in for Brigadier: only what yourmod calls.
package com.mojang.brigadier.exceptions;

/** A command failed to parse or run; getMessage() is the text shown to the player. */
public class CommandSyntaxException extends Exception {
    private static final long serialVersionUID = 1L;

    public CommandSyntaxException(String message) {
        super(message);
    }
}

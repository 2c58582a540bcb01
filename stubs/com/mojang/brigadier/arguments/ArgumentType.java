// Stand-in for Brigadier: only what yourmod calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Turns one space-separated token (held by the reader) into a value, or throws. */
public interface ArgumentType<T> {
    T parse(StringReader reader) throws CommandSyntaxException;
}

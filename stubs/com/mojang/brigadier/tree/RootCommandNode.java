// Stand-in for Brigadier: only what yourmod calls.
package com.mojang.brigadier.tree;

/** The nameless root; its children are the top-level commands. */
public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super(null, s -> true);
    }

    @Override
    public String getName() {
        return "";
    }
}

// Stand-in for Brigadier: only what yourmod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.HashMap;
import java.util.Map;

/** Holds the command tree and runs input against it. */
public class CommandDispatcher<S> {
    static final String UNKNOWN = "Unknown or incomplete command, see below for error";

    private final RootCommandNode<S> root;

    public CommandDispatcher() {
        this(new RootCommandNode<>());
    }

    public CommandDispatcher(RootCommandNode<S> root) {
        this.root = root;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    /** Adds a top-level command; registering a name again merges into the existing node. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> built = command.build();
        root.addChild(built);
        return (LiteralCommandNode<S>) root.getChild(built.getLiteral());
    }

    /**
     * Splits input on single spaces and walks the tree from the root, one token per level. Nodes
     * whose requirement fails are skipped. At each level a visible literal with the exact name wins;
     * otherwise each visible argument node is tried in order and the first that parses is taken.
     * If nothing matches, the first argument parse error is thrown, or the unknown-command error
     * if there was none. The last node's command is run; no command there is also unknown.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        for (String token : input.split(" ", -1)) {
            node = step(node, token, source, arguments);
        }
        if (node == root || node.getCommand() == null) {
            throw new CommandSyntaxException(UNKNOWN);
        }
        return node.getCommand().run(new CommandContext<>(source, input, arguments));
    }

    private CommandNode<S> step(CommandNode<S> node, String token, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode<S> literal
                    && literal.getLiteral().equals(token) && child.canUse(source)) {
                return child;
            }
        }
        CommandSyntaxException firstError = null;
        if (!token.isEmpty()) {
            for (CommandNode<S> child : node.getChildren()) {
                if (child instanceof ArgumentCommandNode<S, ?> argument && child.canUse(source)) {
                    try {
                        arguments.put(argument.getName(), argument.getType().parse(new StringReader(token)));
                        return child;
                    } catch (CommandSyntaxException e) {
                        if (firstError == null) {
                            firstError = e;
                        }
                    }
                }
            }
        }
        throw firstError != null ? firstError : new CommandSyntaxException(UNKNOWN);
    }
}

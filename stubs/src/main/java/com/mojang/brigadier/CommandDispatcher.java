/*
 * Takes the first child whose length is above zero at each node, with no backtracking, whereas
 * Brigadier tries every fitting child and keeps the best parse.
 */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Brigadier's dispatcher: the registered commands form a tree, and a typed command
 * is parsed down it node by node, each node separated from the next by one space.
 */
public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        Map<String, Object> arguments = new HashMap<>();
        String rest = input;
        while (!rest.isEmpty()) {
            ArgumentBuilder<S, ?> next = null;
            int length = 0;
            for (ArgumentBuilder<S, ?> child : node.getChildren()) {
                length = child.length(rest);
                if (length > 0) {
                    next = child;
                    break;
                }
            }
            if (next == null) {
                throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            }
            next.store(rest.substring(0, length), arguments);
            node = next;
            rest = rest.substring(length);
            if (rest.startsWith(" ")) {
                rest = rest.substring(1);
            }
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}

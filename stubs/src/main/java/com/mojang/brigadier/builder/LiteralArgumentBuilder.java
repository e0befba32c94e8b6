package com.mojang.brigadier.builder;

/** Stand-in for Brigadier's literal node: it matches one whole word. */
public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    public int length(String input) {
        return input.equals(literal) || input.startsWith(literal + " ") ? literal.length() : 0;
    }
}

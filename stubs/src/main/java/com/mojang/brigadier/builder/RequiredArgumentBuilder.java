package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;

import java.util.Map;

/** Stand-in for Brigadier's argument node: its type reads the value, kept under its name. */
public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    public RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public int length(String input) {
        return type.length(input);
    }

    @Override
    public void store(String text, Map<String, Object> arguments) {
        arguments.put(name, type.parse(text));
    }
}

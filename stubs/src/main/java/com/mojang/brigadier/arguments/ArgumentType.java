package com.mojang.brigadier.arguments;

/** Stand-in for Brigadier's argument type: how much of the input an argument takes, and its value. */
public interface ArgumentType<T> {
    /** How many characters at the start of the input the argument takes; 0 when it cannot read one. */
    int length(String input);

    T parse(String text);
}

// Stand-in for Brigadier, which cannot be had here.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final ArgumentType<T> type;

    public ArgumentCommandNode(String name, ArgumentType<T> type, Command<S> command, Predicate<S> requirement,
            CommandNode<S> redirect) {
        super(name, command, requirement, redirect);
        this.type = type;
    }

    /**
     * Holds only the type; Brigadier's argument node also carries custom suggestions.
     */
    public ArgumentType<T> getType() { return type; }
}

// Stand-in for Brigadier, which cannot be had here.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<CommandNode<S>> arguments = new ArrayList<>();
    protected Command<S> command;
    protected Predicate<S> requirement = s -> true;
    protected CommandNode<S> target;

    @SuppressWarnings("unchecked")
    private T self() { return (T) this; }

    /**
     * Brigadier throws IllegalStateException here once a redirect is set; this stub accepts
     * children anyway.
     */
    public T then(ArgumentBuilder<S, ?> argument) { arguments.add(argument.build()); return self(); }
    public T executes(Command<S> command) { this.command = command; return self(); }
    public T requires(Predicate<S> requirement) { this.requirement = requirement; return self(); }
    public T redirect(CommandNode<S> target) { this.target = target; return self(); }

    protected <N extends CommandNode<S>> N withChildren(N node) {
        arguments.forEach(node::addChild);
        return node;
    }

    public abstract CommandNode<S> build();
}

// Stand-in for Brigadier, which cannot be had here.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.LiteralCommandNode;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String name;

    private LiteralArgumentBuilder(String name) { this.name = name; }

    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

    @Override
    public LiteralCommandNode<S> build() {
        // Passes no redirect modifier or fork flag, which Brigadier's literal nodes also carry.
        return withChildren(new LiteralCommandNode<>(name, command, requirement, target));
    }
}

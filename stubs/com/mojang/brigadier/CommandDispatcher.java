// Stand-in for Brigadier, which cannot be had here.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.*;
import java.util.*;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        CommandNode<S> node = root;
        int pos = 0;
        // Splits the input on single spaces instead of reading it with a StringReader, as
        // Brigadier does.
        for (String word : input.split(" ", -1)) {
            int end = pos + word.length();
            CommandNode<S> match = null;
            List<CommandSyntaxException> errors = new ArrayList<>();
            List<CommandNode<S>> children = (node.getRedirect() != null ? node.getRedirect() : node).getChildren();
            for (CommandNode<S> c : children)
                if (match == null && c instanceof LiteralCommandNode && c.canUse(source) && c.getName().equals(word)) match = c;
            for (CommandNode<S> c : children) {
                if (match != null || !(c instanceof ArgumentCommandNode<S, ?> arg) || !c.canUse(source)) continue;
                StringReader reader = new StringReader(input);
                reader.setCursor(pos);
                try {
                    Object value = arg.getType().parse(reader);
                    // An argument that parses only part of its word is dropped here without an
                    // error, whereas Brigadier throws its expected-whitespace error.
                    if (reader.getCursor() == end) {
                        args.put(arg.getName(), value);
                        match = c;
                    }
                } catch (CommandSyntaxException e) {
                    errors.add(e);
                }
            }
            if (match == null) {
                if (errors.size() == 1) throw errors.get(0);
                if (node == root) throw new CommandSyntaxException("Unknown command", input, 0);
                throw new CommandSyntaxException("Incorrect argument for command", input, pos);
            }
            node = match;
            pos = end + 1;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown command", input, input.length());
        return node.getCommand().run(new CommandContext<>(source, args));
    }
}

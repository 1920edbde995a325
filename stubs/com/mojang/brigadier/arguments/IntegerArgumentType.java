// Stand-in for Brigadier, which cannot be had here.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int min, max;

    private IntegerArgumentType(int min, int max) { this.min = min; this.max = max; }

    /**
     * Only the bounded factory exists; Brigadier also offers integer() and integer(min) with
     * default bounds.
     */
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }

    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor(), value = reader.readInt();
        String bad = value < min ? "less than " + min : value > max ? "more than " + max : null;
        if (bad == null) return value;
        reader.setCursor(start);
        throw new CommandSyntaxException("Integer must not be " + bad + ", found " + value, reader.getString(), start);
    }
}

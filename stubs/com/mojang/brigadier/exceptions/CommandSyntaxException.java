// Stand-in for Brigadier, which cannot be had here.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String message, input;
    private final int cursor;

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        // A null input fails here; Brigadier returns the bare message in that case.
        int at = Math.min(cursor, input.length());
        String context = at > 10 ? "..." + input.substring(at - 10, at) : input.substring(0, at);
        return message + " at position " + cursor + ": " + context + "<--[HERE]";
    }
}

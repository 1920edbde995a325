// Stand-in for Brigadier, which cannot be had here.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Imitates only integer reading; Brigadier's reader also reads words, quoted strings, booleans and
 * other numbers.
 */
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public boolean canRead() { return cursor < string.length(); }
    public char peek() { return string.charAt(cursor); }
    public void skip() { cursor++; }

    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && (Character.isDigit(peek()) || peek() == '-' || peek() == '.')) skip();
        String n = string.substring(start, cursor);
        cursor = start;
        if (n.isEmpty()) throw new CommandSyntaxException("Expected integer", string, start);
        try {
            int value = Integer.parseInt(n);
            cursor += n.length();
            return value;
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid integer '" + n + "'", string, start);
        }
    }
}

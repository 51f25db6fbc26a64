// Stand-in for a type of the Gson copy bundled in JPush (com.google.gson.jpush.c.a), with only what the three
// first-commit files in com/google/gson/jpush need to compile. Nothing calls it at run time; method bodies
// only throw.
package com.google.gson.jpush.c;

/** JSON reader. */
public class a {
    /** The peeked token, 0 when none. */
    int i;

    /** Peeks the next token. */
    static int access$6800(a reader) {
        throw new UnsupportedOperationException();
    }

    /** Current line number. */
    static int access$6900(a reader) {
        throw new UnsupportedOperationException();
    }

    /** Kind of the next token. */
    public String f() {
        throw new UnsupportedOperationException();
    }

    /** Current column. */
    int u() {
        throw new UnsupportedOperationException();
    }

    /** Path to the current value. */
    public String q() {
        throw new UnsupportedOperationException();
    }
}

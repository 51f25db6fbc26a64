// Stand-in for a type of the Gson copy bundled in JPush (com.google.gson.jpush.al), with only what the three
// first-commit files in com/google/gson/jpush need to compile. Nothing calls it at run time; method bodies
// only throw.
package com.google.gson.jpush;

import java.io.IOException;

/** Type adapter: reads and writes one type. */
public abstract class al<T> {
    public abstract T a(com.google.gson.jpush.c.a in);

    public abstract void a(com.google.gson.jpush.c.d out, T value) throws IOException;
}

// Stand-in for a type of the Gson copy bundled in JPush (com.google.gson.jpush.a.a.t), with only what the three
// first-commit files in com/google/gson/jpush need to compile. Nothing calls it at run time; method bodies
// only throw.
package com.google.gson.jpush.a.a;

import java.io.IOException;

/** A bound field: its JSON name, whether it is written. */
abstract class t {
    final String g;
    final boolean h;

    t(String name, boolean serialized, boolean deserialized) {
        g = name;
        h = serialized;
    }

    abstract void a(com.google.gson.jpush.c.a reader, Object value) throws IllegalAccessException;

    abstract void a(com.google.gson.jpush.c.d writer, Object value) throws IOException, IllegalAccessException;

    abstract boolean a(Object value) throws IllegalAccessException;
}

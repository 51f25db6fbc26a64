// Stand-in for a type of the Gson copy bundled in JPush (com.google.gson.jpush.a.a.h), with only what the three
// first-commit files in com/google/gson/jpush need to compile. Nothing calls it at run time; method bodies
// only throw.
package com.google.gson.jpush.a.a;

/** Reader over a JSON tree. */
public class h extends com.google.gson.jpush.c.a {
    /** Moves to the value of the current name. */
    public void o() {
        throw new UnsupportedOperationException();
    }
}

// Stand-in for a type of the Gson copy bundled in JPush (com.google.gson.jpush.a.u), with only what the three
// first-commit files in com/google/gson/jpush need to compile. Nothing calls it at run time; method bodies
// only throw.
package com.google.gson.jpush.a;

/** Internal access to the JSON reader. */
public abstract class u {
    public abstract void a(com.google.gson.jpush.c.a reader);
}

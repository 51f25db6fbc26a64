// Stand-in for a type of the Gson copy bundled in JPush (com.google.gson.jpush.a.af), with only what the three
// first-commit files in com/google/gson/jpush need to compile. Nothing calls it at run time; method bodies
// only throw.
package com.google.gson.jpush.a;

import java.lang.reflect.Type;

/** Primitive helpers. */
public class af {
    /** Whether the type is a primitive type. */
    public static boolean a(Type t) {
        throw new UnsupportedOperationException();
    }
}

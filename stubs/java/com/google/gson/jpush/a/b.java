// Stand-in for a type of the Gson copy bundled in JPush (com.google.gson.jpush.a.b), with only what the three
// first-commit files in com/google/gson/jpush need to compile. Nothing calls it at run time; method bodies
// only throw.
package com.google.gson.jpush.a;

import java.lang.reflect.Type;

/** Type helpers. */
public class b {
    /** Resolves toResolve as seen from raw inside context. */
    public static Type a(Type context, Class<?> raw, Type toResolve) {
        throw new UnsupportedOperationException();
    }
}

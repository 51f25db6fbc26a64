// Stand-in for a type of the Gson copy bundled in JPush (com.google.gson.jpush.b.a), with only what the three
// first-commit files in com/google/gson/jpush need to compile. Nothing calls it at run time; method bodies
// only throw.
package com.google.gson.jpush.b;

import java.lang.reflect.Type;

/** Type token. */
public class a<T> {
    /** The raw class. */
    public Class<? super T> a() {
        throw new UnsupportedOperationException();
    }

    /** The full type. */
    public Type b() {
        throw new UnsupportedOperationException();
    }

    public static a<?> a(Type type) {
        throw new UnsupportedOperationException();
    }
}

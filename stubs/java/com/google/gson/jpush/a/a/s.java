// Stand-in for a type of the Gson copy bundled in JPush (com.google.gson.jpush.a.a.s), with only what the three
// first-commit files in com/google/gson/jpush need to compile. Nothing calls it at run time; method bodies
// only throw.
package com.google.gson.jpush.a.a;

import java.util.Map;

/** Reflective adapter over bound fields. */
final class s<T> extends com.google.gson.jpush.al<T> {
    s(com.google.gson.jpush.a.ae<T> constructor, Map<String, t> fields, byte unused) {
    }

    @Override
    public T a(com.google.gson.jpush.c.a in) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void a(com.google.gson.jpush.c.d out, T value) {
        throw new UnsupportedOperationException();
    }
}

// Stand-in for a type of the Gson copy bundled in JPush (com.google.gson.jpush.a.a.y), with only what the three
// first-commit files in com/google/gson/jpush need to compile. Nothing calls it at run time; method bodies
// only throw.
package com.google.gson.jpush.a.a;

import java.lang.reflect.Type;

/** Adapter that picks the adapter for a value's run-time type. */
final class y<T> extends com.google.gson.jpush.al<T> {
    y(com.google.gson.jpush.k gson, com.google.gson.jpush.al<T> adapter, Type type) {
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

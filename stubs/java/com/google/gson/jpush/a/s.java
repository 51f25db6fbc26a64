// Stand-in for a type of the Gson copy bundled in JPush (com.google.gson.jpush.a.s), with only what the three
// first-commit files in com/google/gson/jpush need to compile. Nothing calls it at run time; method bodies
// only throw.
package com.google.gson.jpush.a;

import java.lang.reflect.Field;

/** Excluder: which classes and fields are left out. */
public interface s {
    boolean a(Class<?> c, boolean serialize);

    boolean a(Field f, boolean serialize);
}

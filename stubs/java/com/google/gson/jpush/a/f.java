// Stand-in for a type of the Gson copy bundled in JPush (com.google.gson.jpush.a.f), with only what the three
// first-commit files in com/google/gson/jpush need to compile. Nothing calls it at run time; method bodies
// only throw.
package com.google.gson.jpush.a;

/** Constructor constructor: makes object constructors for types. */
public interface f {
    <T> ae<T> a(com.google.gson.jpush.b.a<T> type);
}

// Stand-in for a type of the Gson copy bundled in JPush (com.google.gson.jpush.k), with only what the three
// first-commit files in com/google/gson/jpush need to compile. Nothing calls it at run time; method bodies
// only throw.
package com.google.gson.jpush;

/** The Gson object: finds the adapter for a type. */
public interface k {
    <T> al<T> a(com.google.gson.jpush.b.a<T> type);
}

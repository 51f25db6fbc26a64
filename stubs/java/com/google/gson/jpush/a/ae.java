// Stand-in for a type of the Gson copy bundled in JPush (com.google.gson.jpush.a.ae), with only what the three
// first-commit files in com/google/gson/jpush need to compile. Nothing calls it at run time; method bodies
// only throw.
package com.google.gson.jpush.a;

/** Object constructor. */
public interface ae<T> {
}

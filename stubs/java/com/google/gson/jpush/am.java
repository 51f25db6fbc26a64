// Stand-in for a type of the Gson copy bundled in JPush (com.google.gson.jpush.am), with only what the three
// first-commit files in com/google/gson/jpush need to compile. Nothing calls it at run time; method bodies
// only throw.
package com.google.gson.jpush;

/** Type adapter factory. */
public interface am {
    <T> al<T> a(k gson, com.google.gson.jpush.b.a<T> type);
}

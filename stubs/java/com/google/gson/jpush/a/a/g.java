// Stand-in for a type of the Gson copy bundled in JPush (com.google.gson.jpush.a.a.g), with only what the three
// first-commit files in com/google/gson/jpush need to compile. Nothing calls it at run time; method bodies
// only throw.
package com.google.gson.jpush.a.a;

/** Adapter named by a field's adapter annotation. */
final class g {
    static com.google.gson.jpush.al a(com.google.gson.jpush.a.f constructors, com.google.gson.jpush.k gson,
                    com.google.gson.jpush.b.a type, com.google.gson.jpush.annotations.b annotation) {
        throw new UnsupportedOperationException();
    }
}

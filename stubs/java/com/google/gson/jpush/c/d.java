// Stand-in for a type of the Gson copy bundled in JPush (com.google.gson.jpush.c.d), with only what the three
// first-commit files in com/google/gson/jpush need to compile. Nothing calls it at run time; method bodies
// only throw.
package com.google.gson.jpush.c;

/** JSON writer. */
public class d {
}

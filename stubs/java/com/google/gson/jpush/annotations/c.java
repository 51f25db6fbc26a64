// Stand-in for a type of the Gson copy bundled in JPush (com.google.gson.jpush.annotations.c), with only what the three
// first-commit files in com/google/gson/jpush need to compile. Nothing calls it at run time; method bodies
// only throw.
package com.google.gson.jpush.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The JSON name of a field, and other names read for it. */
@Retention(RetentionPolicy.RUNTIME)
public @interface c {
    String a();

    String[] b();
}

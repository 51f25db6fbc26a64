// Stand-in for com.zcx.helper.http.note.HttpInlet of the app's outside base framework (no registry serves it):
// the request's path under its server; a value starting with "http" is the whole URL.
package com.zcx.helper.http.note;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HttpInlet {
    String value();
}

// Stand-in for com.zcx.helper.http.note.HttpServer of the app's outside base framework (no registry serves it):
// the server base URL, looked up on the request class and its superclasses.
package com.zcx.helper.http.note;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HttpServer {
    String value();
}

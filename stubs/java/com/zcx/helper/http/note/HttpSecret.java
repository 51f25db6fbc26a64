// Stand-in for com.zcx.helper.http.note.HttpSecret of the app's outside base framework (no registry serves it):
// the name of the one parameter that carries the encrypted parameters.
package com.zcx.helper.http.note;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HttpSecret {
    String value();
}

// Stand-in for com.zcx.helper.app.AppException of the app's outside base framework (no registry serves it):
// thrown when no screen of the asked class has registered a callback.
package com.zcx.helper.app;

public class AppException extends Exception {

    public AppException(String message) {
        super(message);
    }
}

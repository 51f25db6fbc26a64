// Stand-in for com.zcx.helper.http.AsyPost of the app's outside base framework (no registry serves it):
// a request sent by POST with its parameters as a UTF-8 form body (see Asy).
package com.zcx.helper.http;

public class AsyPost<T> extends Asy<T> {

    public AsyPost(AsyCallBack<T> callBack) {
        super(callBack, true);
    }
}

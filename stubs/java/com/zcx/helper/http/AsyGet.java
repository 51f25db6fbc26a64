// Stand-in for com.zcx.helper.http.AsyGet of the app's outside base framework (no registry serves it):
// a request sent by GET with its parameters in the query string (see Asy).
package com.zcx.helper.http;

public class AsyGet<T> extends Asy<T> {

    public AsyGet(AsyCallBack<T> callBack) {
        super(callBack, false);
    }
}

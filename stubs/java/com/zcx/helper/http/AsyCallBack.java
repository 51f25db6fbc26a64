// Stand-in for com.zcx.helper.http.AsyCallBack of the app's outside base framework (no registry serves it):
// the answer of a request, called on the main thread; callers override what they need.
package com.zcx.helper.http;

public class AsyCallBack<T> {

    /** The parser gave a result; toast is the request's TOAST, type the int given to execute. */
    public void onSuccess(String toast, int type, T t) throws Exception {
    }

    /** The parser gave null, or the request or a callback failed. */
    public void onFail(String toast, int type) throws Exception {
    }

    /** Always last, after onSuccess or onFail. */
    public void onEnd(String toast, int type) throws Exception {
    }
}

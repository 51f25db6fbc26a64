/*
 * Generic AsyGet base with an HttpSecret annotation and no HttpServer one; the constructor just
 * forwards the callback.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyGet;
import com.zcx.helper.http.note.HttpSecret;

/**
 * 加密
 */
@HttpSecret("Keys")
public class MyBaseAsyGet<T> extends AsyGet<T> {

    public MyBaseAsyGet(AsyCallBack<T> callBack) {
        super(callBack);
    }


}

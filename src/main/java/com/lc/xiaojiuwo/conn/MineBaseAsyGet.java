/*
 * Generic AsyGet base that only forwards its callback. Its class-level HttpServer and HttpSecret
 * annotations carry all its configuration.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyGet;
import com.zcx.helper.http.note.HttpSecret;
import com.zcx.helper.http.note.HttpServer;

@HttpServer("https://shop-server.example/")
@HttpSecret("Keys")
public class MineBaseAsyGet<T> extends AsyGet<T> {

    public MineBaseAsyGet(AsyCallBack<T> callBack) {
        super(callBack);
    }

}

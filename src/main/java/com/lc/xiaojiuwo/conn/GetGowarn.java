/*
 * Sets a flash-sale reminder for a user, a good and a session id. Its parser returns Integer 1
 * only when status is the string "1" and null otherwise, so callers test for non-null rather than
 * reading any data.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 设置秒杀提醒（id：秒杀场次）
 */
@HttpInlet(Conn.GOWARN)
public class GetGowarn extends BaseAsyGet {
    public String uid;
    public String good_id;
    public String id;

    public GetGowarn(String uid, String good_id, String id, AsyCallBack callback) {
        super(callback);
        this.uid = uid;
        this.good_id = good_id;
        this.id = id;
    }

    @Override
    protected Object parser(JSONObject t) throws Exception {
        Integer ts = null;
        if (t.optString("status").equals("1")) {
            ts = 1;
        }
        return ts;
    }
}

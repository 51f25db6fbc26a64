/*
 * Cancels a flash-sale reminder identified by warn_id. parser reports success as Integer 1 when
 * status is "1". Any other status, or a missing one (which optString reads as ""), gives null.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 取消秒杀提醒
 */
@HttpInlet(Conn.GOODSWARNOFF)
public class GetGoodsWarnoff extends BaseAsyGet {
    public String warn_id;

    public GetGoodsWarnoff(String warn_id, AsyCallBack callback) {
        super(callback);
        this.warn_id = warn_id;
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

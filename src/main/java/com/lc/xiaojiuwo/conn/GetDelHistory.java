/*
 * Clears the user's browsing history. The constructor does not set uid, so the caller assigns it.
 * parser returns "1" with a success TOAST when status is "1", and otherwise returns null with a
 * failure TOAST.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 清除所有浏览记录
 */
@HttpInlet("index.php/Api/User/delhistory")
public class GetDelHistory extends BaseAsyGet {
    public String uid;


    public GetDelHistory(AsyCallBack callback) {
        super(callback);
    }

    @Override
    protected Object parser(JSONObject t) throws Exception {
        String ts = null;
        if (t.optString("status").equals("1")) {
            ts = "1";
            TOAST = "清除成功";
        } else {
            TOAST = "失败";
        }
        return ts;
    }

}

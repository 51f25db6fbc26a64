/*
 * Adds an item to the user's collection. The constructor stores uid and gid. The parser returns
 * Integer 1 and the server's message as the toast when status is "1"; otherwise it returns null
 * and leaves the toast unset.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//收藏
@HttpInlet(value = Conn.ADDCOLLECT)
public class GetAddCollect extends BaseAsyGet {
    public String gid;
    public String uid;

    public GetAddCollect(String uid, String gid, AsyCallBack callBack) {
        super(callBack);
        this.gid = gid;
        this.uid = uid;
    }

    @Override
    protected Object parser(JSONObject public_data) throws Exception {
        Object object = null;
        // optString returns an empty string for a missing key, so this comparison cannot see null.
        if (public_data.optString("status").equals("1")) {
            object = 1;
            TOAST = public_data.optString("message");
        }
        return object;
    }
}
